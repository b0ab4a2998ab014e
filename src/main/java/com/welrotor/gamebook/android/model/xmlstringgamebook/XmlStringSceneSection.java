/*
 * String form of a scene section: its body text and its check text. The SceneSection constructor
 * stores their toString forms, and getSceneSection parses them back with Check.ParseCheck and
 * BodyParser.
 */
package com.welrotor.gamebook.android.model.xmlstringgamebook;

import com.welrotor.gamebook.android.model.Check;
import com.welrotor.gamebook.android.model.SceneSection;
import com.welrotor.gamebook.android.model.body.Body;
import com.welrotor.gamebook.android.model.body.parser.BodyParser;

import java.io.BufferedReader;
import java.io.StringReader;

public class XmlStringSceneSection {
    
    private String _body;

    public String getBody() {
        return _body;
    }

    public void setBody(String body) {
        this._body = body;
    }
    
    private String _checkString;

    public String getCheckString() {
        return _checkString;
    }

    public void setCheckString(String checkString) {
        this._checkString = checkString;
    }

    public XmlStringSceneSection()
    {
		
    }

    public XmlStringSceneSection(SceneSection sceneSection)
    {
        // Both texts must parse back through getSceneSection for a save and load to round-trip.
        _body = sceneSection.getBody().toString();
        _checkString = sceneSection.getCheck().toString();
    }

    public SceneSection getSceneSection()
    {
        final Check check = Check.ParseCheck(_checkString);
        // The body is parsed anew on each call; a null body makes the StringReader constructor
        // throw NullPointerException.
        final Body body = new BodyParser(new BufferedReader(new StringReader(_body))).parseBody();
        return new SceneSection(check, body);
    }
}
