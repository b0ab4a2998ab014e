/*
 * String form of a scene: its name, the initial flag, its sections and its choices. The
 * name-and-scene constructor converts a model scene into string sections and choices, and getScene
 * builds a new Scene by converting each one back, which parses all checks, bodies and expressions.
 */
package com.welrotor.gamebook.android.model.xmlstringgamebook;

import com.welrotor.gamebook.android.model.Choice;
import com.welrotor.gamebook.android.model.Scene;
import com.welrotor.gamebook.android.model.SceneSection;

import java.util.ArrayList;
import java.util.List;

public class XmlStringScene {
    
    private List<XmlStringChoice> _choices;

    public List<XmlStringChoice> getChoices() {
        return _choices;
    }

    public void setChoices(List<XmlStringChoice> choices) {
        this._choices = choices;
    }

    private boolean _isInitial;

    public boolean isInitial() {
        return _isInitial;
    }

    public void setInitial(boolean isInitial) {
        this._isInitial = isInitial;
    }
    
    private String _name;

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        this._name = name;
    }

    private List<XmlStringSceneSection> _sections;

    public List<XmlStringSceneSection> getSections() {
        return _sections;
    }

    public void setSections(List<XmlStringSceneSection> sections) {
        this._sections = sections;
    }

    public XmlStringScene()
    {
        
    }

    /**
     * The name comes from the caller, not from the scene; the persistor passes the name it used to
     * look the scene up.
     */
    public XmlStringScene(String name, Scene scene)
    {
        setName(name);
        setChoices(new ArrayList<XmlStringChoice>());
        setSections(new ArrayList<XmlStringSceneSection>());
        setInitial(scene.isInitial());
        for(SceneSection sceneSection : scene.getSections())
        {
            getSections().add(new XmlStringSceneSection(sceneSection));
        }
        for(Choice choice : scene.getChoices())
        {
            getChoices().add(new XmlStringChoice(choice));
            
        }
    }
           
    public Scene getScene()
    {
        // Both lists must be set before this call; a scene made with the no-argument constructor
        // and no setSections or setChoices throws NullPointerException in the loops below.
        Scene result = new Scene();
        
        // Sections are added before choices, each in list order, so the rebuilt scene keeps the
        // order both had in the XML.
        for(XmlStringSceneSection xmlStringSceneSection : getSections())
        {
            result.addSection(xmlStringSceneSection.getSceneSection());
        }

        for(XmlStringChoice xmlStringChoice : getChoices())
        {
            result.addChoice(xmlStringChoice.getChoice());
        }
            
        result.setInitial(isInitial());
        
        return result;
    }
}
