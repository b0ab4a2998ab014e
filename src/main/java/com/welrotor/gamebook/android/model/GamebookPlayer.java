/*
 * Drives play of one gamebook. It filters a scene's sections and choices by running their checks
 * against the current instance, and it applies a picked choice. Before each pick, a clone of the
 * instance is pushed onto a history stack and a counter grows. rollBack(n) pops n snapshots, so
 * the instance ends up as it was just before the nth most recent pick.
 */
package com.welrotor.gamebook.android.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class GamebookPlayer {
    public GamebookPlayer(Gamebook gamebook, GamebookInstance gamebookInstance) {
        NullArgumentException.check(gamebook, "gamebook");
        NullArgumentException.check(gamebookInstance, "startPoint");

        _gamebook = gamebook;
        _gamebookInstance = gamebookInstance;

        _instanceHistory = new Stack<GamebookInstance>();
    }

    public GamebookPlayer(Gamebook gamebook) {
        this(gamebook, gamebook.buildNewGamebookInstance());
    }
    private final Gamebook _gamebook;

    private int _choicesTaken = 0;

    private final Stack<GamebookInstance> _instanceHistory;

    private GamebookInstance _gamebookInstance;
    public GamebookInstance getGamebookInstance() {
        return _gamebookInstance;
    }

    public Iterable<SceneSection> getSectionsToDisplay(String sceneName)
    {
      return getSectionsToDisplay(_gamebook.getScene(sceneName));
    }
    public Iterable<SceneSection> getSectionsToDisplay(Scene scene)
    {
      List<SceneSection> sections = new ArrayList<SceneSection>();
      for(SceneSection section : scene.getSections())
      {
        if (section.getCheck().runCheck(_gamebookInstance))
          sections.add(section);
      }
      return sections;
    }

    public Iterable<Choice> getAvailableChoices(String sceneName)
    {
      return getAvailableChoices(_gamebook.getScene(sceneName));
    }

    public Iterable<Choice> getAvailableChoices(Scene scene)
    {
      List<Choice> choices = new ArrayList<Choice>();
      for(Choice choice : scene.getChoices())
      {
        if (choice.getCheck().runCheck(_gamebookInstance))
          choices.add(choice);
      }
      return choices;
    }

    /**
     * Decisions are tried in order; each one whose check passes runs its assignments, and the
     * first passing one with a target sets the scene and ends the loop. For example, with
     * decisions [fails → A], [passes, no target, gold = gold + 1] and [passes → B], the player
     * gains gold and moves to B.
     */
    public Scene playToNextScene(Choice userChoice)
    {
      _instanceHistory.push(_gamebookInstance.clone());
      Scene currentScene = null;
      _choicesTaken++;
      for(Decision decision : userChoice.getDecisions())
      {
        if (decision.getCheck().runCheck(getGamebookInstance()))
        {
          decision.getAssignmentSequence().runSequence(getGamebookInstance());
          if (decision.hasNextScene())
          {
            getGamebookInstance().setCurrentSceneName(decision.getNextSceneName());
            currentScene = _gamebook.getScene(decision.getNextSceneName());
            break;
          }
        }
      }
      // If no passing decision has a target, the snapshot and the count stay pushed and any
      // assignments already run stay applied, so rollBack(1) undoes them.
      if (currentScene == null)
        throw new GamebookPlayerException("No suitable Decision pointing to a next scene found");
      return currentScene;
    }

    public void rollBack(int choices)
    {
        if (choices > _choicesTaken)
            throw new GamebookPlayerException("choices parameter is greater than the number of choices taken in the game");
        for (int i = 0; i < choices; i++)
        {
            _gamebookInstance = _instanceHistory.pop();
            _choicesTaken--;
        }
    }
}
