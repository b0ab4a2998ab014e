/*
 * String form of a game attribute: its name, the simple class name of its value and the value
 * text. getValue uses the type string to pick which value class to build.
 */
package com.welrotor.gamebook.android.model.xmlstringgamebook;

import com.welrotor.gamebook.android.model.attributes.IAttributeValue;
import com.welrotor.gamebook.android.model.attributes.IntegerAttributeValue;
import com.welrotor.gamebook.android.model.attributes.StringAttributeValue;

public class XmlStringAttribute {
    private String _name;
    private String _type;
    private String _value;

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String getType() {
        return _type;
    }

    public void setType(String type) {
		// The type is trimmed so that whitespace around it in the XML still matches; a null type
		// throws NullPointerException.
		this._type = type.trim();
    }

	public void setValue(String value) {
        this._value = value;
    }

	public XmlStringAttribute() {

		}

	public XmlStringAttribute(String name, IAttributeValue value) {
		setName(name);
		setType(value.getClass().getSimpleName());
		setValue(value.toString());
		}

	public IAttributeValue getValue()
	{
		// Only the exact simple name of IntegerAttributeValue yields an integer, so type
		// "IntegerAttributeValue" with value "12" gives an IntegerAttributeValue of 12, and any
		// other type gives a StringAttributeValue.
		return getType().equals(IntegerAttributeValue.class.getSimpleName()) ?
			new IntegerAttributeValue(Integer.parseInt(_value)) :
			new StringAttributeValue(_value);
		}
}
