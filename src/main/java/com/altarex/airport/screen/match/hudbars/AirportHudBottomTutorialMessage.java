/*
 * Shows a tutorial panel with the current step's title and body, sliding in from the left above
 * the bottom bar. update() works out from the match's tutorialFlow whether the panel should show
 * and writes that to bottomBar.shouldShowTutorial. It also places the panel above the inactive
 * panel and refreshes the text and height while the group is visible. showOrHidePanel() runs the
 * slide animation, and its action sequence is what actually turns the group's visibility on and
 * off. The constructor parks the panel hidden and fully off-screen to the left.
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.AirportTutorialFlowData;
import com.altarex.airport.model.entity.AirportTutorialStepData;
import com.altarex.airport.screen.AirportScreenMatch;

public class AirportHudBottomTutorialMessage extends Group {
    private final AirportScreenMatch screenMatch;
    private final AirportGame airportGame;
    private final AirportCurrentMatch currentMatch;
    private final AirportHudBottomBar bottomBar;
    /**
     * Height factor of the most recent step that was eligible or shown; starts at .08.
     */
    private float lastTutorialPanelHeightFactor = .08f;
    /**
     * Target state of the last animation request, not the actual visibility; it stops repeated
     * calls from restarting the same slide.
     */
    private boolean isCurrentlyShowing = false;
    private final Image tutorialBkgPanel;
    private final Label tutorialTitleLabel;
    private final Label tutorialBodyLabel;
    /**
     * Slide sequence currently attached, kept so a new request can cancel it.
     */
    private SequenceAction lastShowHideAction;

    public AirportHudBottomTutorialMessage(AirportScreenMatch screenMatchParam, AirportGame airportGameParam, AirportCurrentMatch currentMatchParam, AirportHudBottomBar bottomBarParam) {
        super();
        this.screenMatch = screenMatchParam;
        this.airportGame = airportGameParam;
        this.currentMatch = currentMatchParam;
        this.bottomBar = bottomBarParam;

        // settings
        setSize(screenMatch.getScreenWidth() * .74f, screenMatch.getScreenHeight() * .15625f);

        // Off-screen on the left with a margin of 10% of its width: a width of 800 gives x = -880.
        setX(-getWidth() * 1.1f);
        setVisible(false);
        setTouchable(Touchable.disabled);

        tutorialBkgPanel = new Image(airportGame.texManager.commonWhiteSquare);
        tutorialBkgPanel.setSize(getWidth(), getHeight());
        tutorialBkgPanel.setColor(Color.valueOf("cde3ed"));
        addActor(tutorialBkgPanel);

        final Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
        tutorialTitleLabel = new Label("", titleLabelStyle);
        tutorialTitleLabel.setColor(Color.valueOf("2f383d"));
        tutorialTitleLabel.setSize(getWidth() * .9f, getHeight() * .15f);
        tutorialTitleLabel.setX(getWidth() * .5f - tutorialTitleLabel.getWidth() * .5f);
        tutorialTitleLabel.setY(getHeight() - tutorialTitleLabel.getHeight() * 1.03f);
        tutorialTitleLabel.setAlignment(Align.center);
        AirportGame.getInstance().setLabelMaximumFontScale(tutorialTitleLabel, 1.2f);
        addActor(tutorialTitleLabel);

        tutorialBodyLabel = new Label("", titleLabelStyle);
        tutorialBodyLabel.setColor(Color.valueOf("435d79"));
        tutorialBodyLabel.setSize(getWidth() * .9f, getHeight() * .85f);
        tutorialBodyLabel.setX(getWidth() * .5f - tutorialBodyLabel.getWidth() * .5f);
        tutorialBodyLabel.setY(0);
        tutorialBodyLabel.setAlignment(Align.center);
        tutorialBodyLabel.setWrap(true);
        // Body text wraps and uses 90% of the game's base font scale, since it is the longest text
        // here.
        tutorialBodyLabel.setFontScale(airportGame.baseFontScale * 0.9f);
        addActor(tutorialBodyLabel);
    }

    public void update() {
        boolean shouldBeVisible = false;

        AirportTutorialFlowData tutorialFlow = airportGame.currentMatch.tutorialFlow;
        if (tutorialFlow != null) {
            // Visible only when a flow exists and none of the three checks below vetoes it: a
            // finished flow, a pending tutorial panel, or the bottom panel being switched off.
            shouldBeVisible = true;
            if (tutorialFlow.isFinished()) {
                shouldBeVisible = false;
            }
            if (tutorialFlow.isPendingShowTutorialPanel) {
                shouldBeVisible = false;
            }
            if (!tutorialFlow.shouldBottomPanelBeVisible) {
                shouldBeVisible = false;
            }
            if (shouldBeVisible && tutorialFlow.getCurrentStep() != null) {
                lastTutorialPanelHeightFactor = tutorialFlow.getCurrentStep().panelHeightFactor;
            }
        }

        bottomBar.shouldShowTutorial = shouldBeVisible;
        // Sits 5% of its own height above the inactive panel; the height used is the one from
        // earlier calls, because the resize happens after this line.
        setY(bottomBar.overallPanelInactiveBkgImage.getTop() + getHeight() * .05f);

        updateTutorialTitleAndBodyIfNeeded();

    }

    private void updateTutorialTitleAndBodyIfNeeded() {
        // Checks the actor's visibility, which the slide animation controls, not shouldBeVisible,
        // so the text changes only while the panel is shown or sliding.
        if (isVisible()) {
            AirportTutorialFlowData tutorialFlow = airportGame.currentMatch.tutorialFlow;
            if (tutorialFlow != null && !tutorialFlow.isFinished()) {
                AirportTutorialStepData currentStep = tutorialFlow.getCurrentStep();
                // Steps without body text keep the previous text and height.
                if (currentStep != null && currentStep.bottomPanelTextBody != null) {
                    tutorialTitleLabel.setText(currentStep.panelTitle);
                    tutorialBodyLabel.setText(currentStep.bottomPanelTextBody);

                    // Height is the screen height without the banner times the step factor: 1800 ×
                    // .15 = 270, giving a 216 body and a 54 title whose top sits 5% of its height
                    // below the panel top (y ≈ 213.3).
                    setHeight(screenMatch.getScreenHeightWithoutBanner() * currentStep.panelHeightFactor);
                    tutorialBkgPanel.setHeight(getHeight());
                    tutorialBodyLabel.setHeight(getHeight() * .8f);
                    tutorialTitleLabel.setHeight(getHeight() * .2f);
                    tutorialTitleLabel.setY(getHeight() - tutorialTitleLabel.getHeight() * 1.05f);

                    lastTutorialPanelHeightFactor = currentStep.panelHeightFactor;
                }
            }
        }
    }

    public void showOrHidePanel(boolean isShow) {
        // Acts only when the requested state differs, so calling this every frame with the same
        // value does nothing.
        if (isCurrentlyShowing != isShow) {
            if (lastShowHideAction != null) {
                lastShowHideAction = null;
                // Cancels any slide still running so the new one starts from the current x.
                clearActions();
            }
            isCurrentlyShowing = isShow;
            final float SHOW_TIME = .6f;
            final float HIDE_TIME = .2f;
            if (isShow) {
                // Shows the panel first and then slides it to the horizontal centre over .6 s;
                // hiding slides out over .2 s before going invisible, so both moves are seen. The
                // target y is fixed at the y current when the call is made.
                lastShowHideAction = Actions.sequence(Actions.visible(true),
                        Actions.moveTo(screenMatch.getScreenWidth() * .5f - getWidth() * .5f, getY(), SHOW_TIME));
            }
            else {
                lastShowHideAction = Actions.sequence(
                        Actions.moveTo(-getWidth() * 1.1f, getY(), HIDE_TIME),
                        Actions.visible(false));
            }
            addAction(lastShowHideAction);
        }
    }
}
