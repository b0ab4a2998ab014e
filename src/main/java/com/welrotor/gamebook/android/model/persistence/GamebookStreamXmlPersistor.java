/*
 * Saves a Gamebook as an indented XML document and rebuilds one from such a document, using the
 * XmlString classes as a layer that holds everything as strings. save converts each model scene
 * and attribute to its string form and appends a fixed tree under a Gamebook element: Title,
 * Scenes, then Attributes. load parses the document with DOM, reads each field by its child
 * position, fills new string objects and converts them back to model objects through getScene and
 * getValue. The two methods share only that layout, so an element added, removed or reordered in
 * save needs the matching index change in load.
 */
package com.welrotor.gamebook.android.model.persistence;

import android.annotation.TargetApi;

import com.welrotor.gamebook.android.model.AttributeMap;
import com.welrotor.gamebook.android.model.Gamebook;
import com.welrotor.gamebook.android.model.SceneMap;
import com.welrotor.gamebook.android.model.xmlstringgamebook.XmlStringAssignment;
import com.welrotor.gamebook.android.model.xmlstringgamebook.XmlStringAttribute;
import com.welrotor.gamebook.android.model.xmlstringgamebook.XmlStringChoice;
import com.welrotor.gamebook.android.model.xmlstringgamebook.XmlStringDecision;
import com.welrotor.gamebook.android.model.xmlstringgamebook.XmlStringScene;
import com.welrotor.gamebook.android.model.xmlstringgamebook.XmlStringSceneSection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@TargetApi(8)
//uses DOM loading that is available api >= 8
public class GamebookStreamXmlPersistor extends GamebookBaseStreamPersistor {

    /**
     * A caller may pass only the stream it needs, since save only writes the output stream and
     * load only reads the input stream.
     */
    public GamebookStreamXmlPersistor(OutputStream outStream, InputStream inStream) {
        super(outStream, inStream);
    }

    /**
     * Writes the whole book to the output stream in the layout that load reads: the transformer
     * indents, so every child element follows one whitespace node and sits at the odd position
     * that load expects. Failures are wrapped in GamebookPersistorException.
     */
    @Override
    public boolean save(Gamebook gamebook) {
        try
        {
            // The whole tree is built in memory first and reaches the stream only in the final
            // transform, so a failure while building it writes nothing.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Node root = doc.appendChild(doc.createElement("Gamebook"));
            // A null title gives an empty Title element, which load reads back as an empty string
            // rather than null.
            appendElement(root, "Title", gamebook.getTitle());

            Node scenes = appendElement(root, "Scenes", null);
            // Scenes are written in the order getSceneNames yields them, and load adds them to the
            // new SceneMap in that same document order.
            for (String sceneName : gamebook.getSceneNames())
            {
                // XmlStringScene converts the model scene, with its sections and choices, to
                // strings up front, so the loops below only copy strings into elements.
                XmlStringScene scene = new XmlStringScene(sceneName, gamebook.getScene(sceneName));
                Node sceneNode = appendElement(scenes, "Scene", null);
                // Scene children are written as Name, Initial, Choices, Sections; with indentation
                // each one follows a whitespace node, so they sit at positions 1, 3, 5 and 7, the
                // indices load reads.
                appendElement(sceneNode, "Name", scene.getName());
                // Booleans go through Boolean.toString here and Boolean.parseBoolean in load,
                // which treats any text other than a case-insensitive true as false.
                appendElement(sceneNode, "Initial", Boolean.toString(scene.isInitial()));
                Node choices = appendElement(sceneNode, "Choices", null);
                for (XmlStringChoice choice : scene.getChoices())
                {
                    Node choiceNode = appendElement(choices, "Choice", null);
                    // The order of these four children fixes load's indices: IgnorableByValidator
                    // at 1, Body at 3, Check at 5 and Decisions at 7.
                    appendElement(choiceNode, "IgnorableByValidator", Boolean.toString(choice.isIgnorableByValidator()));
                    appendElement(choiceNode, "Body", choice.getBody());
                    appendElement(choiceNode, "Check", choice.getCheckString());
                    Node decisions = appendElement(choiceNode, "Decisions", null);
                    for (XmlStringDecision decision : choice.getDecisions())
                    {
                        Node decisionNode = appendElement(decisions, "Decision", null);
                        // A decision without a next scene is written empty, and load reads it back
                        // as one.
                        appendElement(decisionNode, "NextScene", decision.getNextSceneName());
                        appendElement(decisionNode, "Check", decision.getCheckString());
                        Node assignments = appendElement(decisionNode, "Assignments", null);
                        for (XmlStringAssignment assignment : decision.getAssignments())
                        {
                            Node assignmentNode = appendElement(assignments, "Assignment", null);
                            appendElement(assignmentNode, "Target", assignment.getTargetAttribute());
                            appendElement(assignmentNode, "Expression", assignment.getNumericExpression());
                        }
                    }
                }
                // Sections are written after Choices even though XmlStringScene builds its
                // sections first; only the element order matters to load.
                Node sections = appendElement(sceneNode, "Sections", null);
                for (XmlStringSceneSection section : scene.getSections())
                {
                    Node sectionNode = appendElement(sections, "Section", null);
                    appendElement(sectionNode, "Body", section.getBody());
                    appendElement(sectionNode, "Check", section.getCheckString());
                }
            }

            Node attributes = appendElement(root, "Attributes", null);
            for (String attributeName : gamebook.getAttributeMap().getAttributeNames())
            {
                // The type is recorded as the simple class name of the attribute's value, and
                // XmlStringAttribute.getValue uses it to pick the value class on load.
                XmlStringAttribute attribute = new XmlStringAttribute(attributeName, gamebook.getAttributeValue(attributeName));
                Node attributeNode = appendElement(attributes, "Attribute", null);
                appendElement(attributeNode, "Name", attribute.getName());
                appendElement(attributeNode, "Type", attribute.getType());
                // The value is rebuilt by getValue from the stored string, and the toString of
                // that new object is what gets written.
                appendElement(attributeNode, "Value", attribute.getValue().toString());
            }

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The indent width changes only the length of the whitespace text, not how many
            // whitespace nodes load has to step over.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            transformer.transform(new DOMSource(doc), new StreamResult(getOutputStream()));
            // Every failure throws, so this method never returns false.
            return true;
        }
        catch (ParserConfigurationException ex) {
            // Both checked exceptions are wrapped so that save keeps the interface's signature.
            throw new GamebookPersistorException(ex);
        }
        catch (TransformerException ex) {
            throw new GamebookPersistorException(ex);
        }
    }

    /**
     * Appends a child element holding the given text (none for null) and returns it.
     */
    private static Node appendElement(Node parent, String name, String text)
    {
        // Creating the element from the parent's own document is needed; appendChild rejects a
        // node created by a different document.
        Node element = parent.appendChild(parent.getOwnerDocument().createElement(name));
        // Setting text content replaces all of the element's children, which is why it runs before
        // any child elements are appended to a container given null.
        element.setTextContent(text);
        return element;
    }

    @Override
    public Gamebook load()
    {
        String title;
        SceneMap sceneMap;
        AttributeMap attributeMap;
        Node scenesElement, choicesElement, decisionsElement, assignmentsElement, sceneSectionsElement, attributesElement;

        try
        {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	        // Comments are dropped because a comment node between elements would shift the child
	        // positions that every read below depends on.
	        dbFactory.setIgnoringComments(true);
			dbFactory.setIgnoringElementContentWhitespace(true);
	        //do not resolve external entities or DTDs
	        try
	        {
	            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        }
	        catch (ParserConfigurationException ignored) {
	            //feature not supported by this parser
	        }
	        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // IOException from the stream and SAXException for malformed XML both come from this
            // call and are wrapped below.
            Document doc = dBuilder.parse(getInputStream());

            // getElementsByTagName searches the whole tree in document order, so the first Title
            // anywhere is used; if there is none, item(0) is null and the call throws
            // NullPointerException, which none of the catches below wrap.
            title = doc.getElementsByTagName("Title").item(0).getTextContent();

            scenesElement = doc.getElementsByTagName("Scenes").item(0);

	    NodeList scenesElementChildren = scenesElement.getChildNodes();
            //parse scene map
	    sceneMap = new SceneMap();
	    // Children of Scenes alternate whitespace text and Scene elements, and the node-type test
	    // keeps only the elements, so this level needs no fixed positions.
	    for(int i = 0 ; i < scenesElementChildren.getLength() ; i++)
	    {
		    Node sceneNode = scenesElementChildren.item(i);
		    if(sceneNode.getNodeType() == Node.ELEMENT_NODE)
			{
			    //parse scene and add to scene map
			    XmlStringScene scene = new XmlStringScene();

			    // Scene children by position: 1 is Name, 3 is Initial, 5 is Choices and 7 is
			    // Sections, in the order save writes them.
			    scene.setName(sceneNode.getChildNodes().item(1).getTextContent());
			    scene.setInitial(Boolean.parseBoolean(sceneNode.getChildNodes().item(3).getTextContent()));

			    //parse choices
			    List<XmlStringChoice> choiceList;
			    choiceList = new ArrayList<XmlStringChoice>();
			    // The container variables declared at the top are overwritten for each scene,
			    // choice and decision, and carry nothing from one iteration to the next.
			    choicesElement = sceneNode.getChildNodes().item(5);
			    NodeList choicesElementChildren = choicesElement.getChildNodes();
			    for(int j = 0 ; j < choicesElementChildren.getLength() ; j++)
			    {
				    Node choiceNode = choicesElementChildren.item(j);
				    if(choiceNode.getNodeType() == Node.ELEMENT_NODE)
					{
					    //parse choice
					    XmlStringChoice choice = new XmlStringChoice();
					    // Choice children by position: 1 is IgnorableByValidator, 3 is Body, 5 is
					    // Check and 7 is Decisions.
					    choice.setIgnorableByValidator(Boolean.parseBoolean(choiceNode.getChildNodes().item(1).getTextContent()));
					    choice.setBody(choiceNode.getChildNodes().item(3).getTextContent());
					    choice.setCheckString(choiceNode.getChildNodes().item(5).getTextContent());

					    //parse decisions
					    List<XmlStringDecision> decisions = new ArrayList<XmlStringDecision>();
						decisionsElement = choiceNode.getChildNodes().item(7);
						NodeList decisionsElementChildren = decisionsElement.getChildNodes();
						for(int k = 0 ; k < decisionsElementChildren.getLength() ; k++)
						{
							Node decisionNode = decisionsElementChildren.item(k);
							    if(decisionNode.getNodeType() == Node.ELEMENT_NODE) //is a decision
							    {
								//parse decision
								XmlStringDecision decision = new XmlStringDecision();
								// Decision children by position: 1 is the next scene name, 3 the
								// check string and 5 the assignments container.
								// An empty name is a decision that only runs its assignments.
								String nextSceneName = decisionNode.getChildNodes().item(1).getTextContent();
								decision.setNextSceneName(nextSceneName.isEmpty() ? null : nextSceneName);
								decision.setCheckString(decisionNode.getChildNodes().item(3).getTextContent());
								//parse assignments
								List<XmlStringAssignment> assignments = new ArrayList<XmlStringAssignment>();
								assignmentsElement = decisionNode.getChildNodes().item(5);
								NodeList assignmentsElementChildren = assignmentsElement.getChildNodes();
								for(int l = 0 ; l < assignmentsElementChildren.getLength() ; l++ )
								{
									Node assignmentNode = assignmentsElementChildren.item(l);
										if(assignmentNode.getNodeType() == Node.ELEMENT_NODE) //is an assignment
											{
												//parse assignment
												XmlStringAssignment assignment = new XmlStringAssignment();
												// Assignment children are Target at 1 and Expression
												// at 3; both stay unparsed strings until getScene
												// runs ExpressionParser.
												assignment.setTargetAttribute(assignmentNode.getChildNodes().item(1).getTextContent());
												assignment.setNumericExpression(assignmentNode.getChildNodes().item(3).getTextContent());
												assignments.add(assignment);
											}
								}
								decision.setAssignments(assignments);
								decisions.add(decision);
							    }
						}
					    choice.setDecisions(decisions);
					    choiceList.add(choice);
					}
			    }
			    scene.setChoices(choiceList);

			    //parse scene sections
			    List<XmlStringSceneSection> sceneSections;
			    sceneSections = new ArrayList<XmlStringSceneSection>();
			    sceneSectionsElement = sceneNode.getChildNodes().item(7);
			    NodeList sceneSectionsElementChildren = sceneSectionsElement.getChildNodes();
			    for(int j = 0 ; j < sceneSectionsElementChildren.getLength() ; j++)
				{
					Node sceneSectionNode = sceneSectionsElementChildren.item(j);
					    if(sceneSectionNode.getNodeType() == Node.ELEMENT_NODE) //is an scene section
						{
							//parse scene section
							XmlStringSceneSection sceneSection = new XmlStringSceneSection();
							// Only a section body is trimmed of surrounding whitespace; names,
							// choice bodies and check strings are kept exactly as read.
							sceneSection.setBody(sceneSectionNode.getChildNodes().item(1).getTextContent().trim());
							sceneSection.setCheckString(sceneSectionNode.getChildNodes().item(3).getTextContent());
							sceneSections.add(sceneSection);
						}
				}
			    scene.setSections(sceneSections);

			    // getScene turns every string into model objects by parsing checks, bodies and
			    // expressions; since it declares no checked exceptions, anything it throws is
			    // unchecked and leaves load without being wrapped.
			    sceneMap.AddScene(scene.getName(), scene.getScene());
			}
	    }

	    attributeMap = new AttributeMap();

            //parse attribute map
		attributesElement = doc.getElementsByTagName("Attributes").item(0);
		NodeList attributesElementChildren = attributesElement.getChildNodes(); //get all attributes
		for(int i = 0 ; i < attributesElementChildren.getLength() ; i++ )
		{
		    Node attributeNode = attributesElementChildren.item(i);

		    // Attribute children by position: 1 is Name, 3 is Type and 5 is Value.
		    if(attributeNode.getNodeType() == Node.ELEMENT_NODE) //is an attribute
		    {
			//parse attribute
			XmlStringAttribute attribute = new XmlStringAttribute();
			attribute.setName(attributeNode.getChildNodes().item(1).getTextContent());
			attribute.setType(attributeNode.getChildNodes().item(3).getTextContent());
			attribute.setValue(attributeNode.getChildNodes().item(5).getTextContent());

			// getValue builds the value object here, so a value typed as IntegerAttributeValue
			// whose text Integer.parseInt rejects throws NumberFormatException at this point.
			attributeMap.addAttribute(attribute.getName(), attribute.getValue());
		    }
		}

            // The Gamebook is created only after every scene and attribute has been read, so a
            // failure part way through returns no partial book.
            return new Gamebook(sceneMap, attributeMap, title);
        }
        catch (ParserConfigurationException ex) {

			// Each load failure is printed and then wrapped, while save only wraps.
			ex.printStackTrace();
            throw new GamebookPersistorException(ex);
        }
        catch (SAXException ex) {

			ex.printStackTrace();
            throw new GamebookPersistorException(ex);
        }
        catch (IOException ex) {

			ex.printStackTrace();
            throw new GamebookPersistorException(ex);
        }
    }
}
