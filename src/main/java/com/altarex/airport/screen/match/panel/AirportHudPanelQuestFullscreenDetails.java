/*
 * Builds a fullscreen HUD panel with one quest's details: a title at the top, a centred background
 * rectangle with an icon overlapping its top edge, the long quest text inside it, a progress badge
 * on its bottom edge, and a reward line made of a prefix label, a currency icon and the reward
 * value. All layout is done once in the constructor. Most elements are placed relative to the
 * rectangle or badge built before them, so the order of construction matters. The quest text,
 * reward type and reward value come from the quest data passed in. The progress percentage comes
 * from the quests manager's current quest instead.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.manager.AirportQuestRewardType;
import com.altarex.airport.model.entity.AirportSingleQuestData;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.model.type.AirportQuestType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;

public class AirportHudPanelQuestFullscreenDetails extends AirportHudPanel {

    private final AirportTitleBlueWithBackground topBlockTitle;
    private final Image centerRectangleBkg;
    private final Image topQuestIcon;
    private final Label centerLongText;

    private final Image bottomProgressBkg;
    private final Label bottomProgressText;

    private final Label rewardPrefixLabel;
    private final Label rewardSuffixLabel;
    private final Image rewardIcon;

    public AirportHudPanelQuestFullscreenDetails(AirportScreenMatchHud screenMatchHudParam, AirportScreenMatch screenMatchParam, AirportSingleQuestData fullscreenQuestDataParam) {
        super(screenMatchHudParam, screenMatchParam, AirportHudPanelType.QUEST_FULLSCREEN_DETAILS);

        topBlockTitle = new AirportTitleBlueWithBackground(airportGame, screenMatch, airportGame.translationManager.getQuestDetailsPanelTitle(AirportQuestType.INNER_MATCH_QUEST), 0, getHeight());
        addActor(topBlockTitle);

        centerRectangleBkg = new Image(airportGame.texManager.getQuestPanelDataPack().questBkgRectangle);
        // The rectangle takes 80% of the panel width and 50% of its height. It is then centred by
        // subtracting half its own size from the panel midpoint. For example, a 1000x2000 panel
        // gives an 800x1000 rectangle at x=100, y=500.
        centerRectangleBkg.setSize((getWidth() * 0.8f), (getHeight() * 0.5f));
        centerRectangleBkg.setX((getWidth() * 0.5f) - (centerRectangleBkg.getWidth() * 0.5f));
        centerRectangleBkg.setY((getHeight() * 0.5f) - (centerRectangleBkg.getHeight() * 0.5f));
        addActor(centerRectangleBkg);

        topQuestIcon = new Image(airportGame.texManager.getQuestPanelDataPack().questTopIcon);
        // Both sides come from the rectangle's width, so the icon stays square and scales only
        // with width: an 800-wide rectangle gives a 160x160 icon.
        topQuestIcon.setSize((centerRectangleBkg.getWidth() * 0.2f), (centerRectangleBkg.getWidth() * 0.2f));
        // The icon's bottom sits 35% of its height below the rectangle's top, so 65% of it sticks
        // out above. A 160 icon starts 56 below the top edge.
        topQuestIcon.setY(centerRectangleBkg.getTop() - (topQuestIcon.getHeight() * 0.35f));
        topQuestIcon.setX((centerRectangleBkg.getX() + (centerRectangleBkg.getWidth() * 0.5f)) - (topQuestIcon.getWidth() * 0.5f));
        addActor(topQuestIcon);

        centerLongText = new Label(airportGame.translationManager.getQuestLongDetailsText(fullscreenQuestDataParam), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
        // The width must be set before wrapping is enabled, because wrapped text breaks lines at
        // the label's width: 90% of the rectangle.
        centerLongText.setWidth((centerRectangleBkg.getWidth() * 0.9f));
        centerLongText.setHeight((centerRectangleBkg.getHeight() * 0.6f));
        centerLongText.setWrap(true);
        centerLongText.setAlignment(Align.center);
        centerLongText.setFontScale(airportGame.baseFontScale * 1f);
        centerLongText.setX((centerRectangleBkg.getX() + (centerRectangleBkg.getWidth() * 0.5f)) - (centerLongText.getWidth() * 0.5f));
        // The text box's vertical centre is at 62% of the rectangle's height, not 50%, which moves
        // the text towards the top. This leaves the lower part of the rectangle free for the badge
        // and reward line.
        centerLongText.setY((centerRectangleBkg.getY() + (centerRectangleBkg.getHeight() * 0.62f)) - (centerLongText.getHeight() * 0.5f));
        addActor(centerLongText);

        bottomProgressBkg = new Image(airportGame.texManager.getQuestPanelDataPack().questProgressBkg);
        bottomProgressBkg.setSize((centerRectangleBkg.getWidth() * 0.38f), (getHeight() * 0.03f));
        // The badge's Y is half its height below the rectangle's bottom, so the badge is
        // vertically centred on that edge.
        bottomProgressBkg.setY(centerRectangleBkg.getY() - (bottomProgressBkg.getHeight() * 0.5f));
        bottomProgressBkg.setX((centerRectangleBkg.getX() + (centerRectangleBkg.getWidth() * 0.5f)) - (bottomProgressBkg.getWidth() * 0.5f));
        addActor(bottomProgressBkg);

        // The progress factor is scaled to a percentage and the int cast truncates it, so 0.876
        // shows as 87, not 88.
        int percentAsInt = (int) (airportGame.questsManager.getProgressFactorForCurrentQuest() * 100f);
        bottomProgressText = new Label(airportGame.translationManager.getQuestFullscreenProgress(percentAsInt), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
        bottomProgressText.setWidth((bottomProgressBkg.getWidth() * 0.8f));
        bottomProgressText.setHeight((bottomProgressBkg.getHeight() * 0.9f));
        bottomProgressText.setAlignment(Align.center);
        bottomProgressText.setX((bottomProgressBkg.getX() + (bottomProgressBkg.getWidth() * 0.5f)) - (bottomProgressText.getWidth() * 0.5f));
        bottomProgressText.setY((bottomProgressBkg.getY() + (bottomProgressBkg.getHeight() * 0.5f)) - (bottomProgressText.getHeight() * 0.5f));
        airportGame.setLabelMaximumFontScale(bottomProgressText, 1.1f);
        addActor(bottomProgressText);

        rewardPrefixLabel = new Label(airportGame.translationManager.getQuestFullscreenRewardTitle(), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
        rewardPrefixLabel.setWidth((getWidth() * 0.4f));
        rewardPrefixLabel.setHeight(bottomProgressBkg.getHeight());
        rewardPrefixLabel.setAlignment(Align.right);
        // The label is 40% of the panel wide and its right edge sits at the rectangle's horizontal
        // centre. With right alignment, the prefix text ends exactly at the middle.
        rewardPrefixLabel.setX((centerRectangleBkg.getX() + (centerRectangleBkg.getWidth() * 0.5f)) - rewardPrefixLabel.getWidth());
        // The label is as tall as the badge, and its bottom sits 1.5 label heights above the
        // badge's top, which keeps the reward line clear of the badge.
        rewardPrefixLabel.setY((bottomProgressBkg.getTop()) + (rewardPrefixLabel.getHeight() * 1.5f));
        airportGame.setLabelMaximumFontScale(rewardPrefixLabel, 1.1f);
        addActor(rewardPrefixLabel);

        final TextureAtlas.AtlasRegion questRewardIconTextureRegion;
        // Only GEMS selects the gem icon; every other reward type falls through to the money icon.
        if (fullscreenQuestDataParam.questRewardType == AirportQuestRewardType.GEMS) {
            questRewardIconTextureRegion = airportGame.texManager.matchHudNewGemIconWithoutShadow;
        } else {
            questRewardIconTextureRegion = airportGame.texManager.matchHudNewMoneyIconWithoutShadow;
        }
        rewardIcon = new Image(questRewardIconTextureRegion);
        // The icon is 80% of the badge height but shares the prefix label's Y. That makes it
        // bottom-aligned with the label, not centred in it.
        rewardIcon.setSize((bottomProgressBkg.getHeight() * 0.8f), (bottomProgressBkg.getHeight() * 0.8f));
        rewardIcon.setY(rewardPrefixLabel.getY());
        // The icon starts at the prefix label's right edge, which is the rectangle's centre, so
        // the line reads prefix, icon, value across the middle.
        rewardIcon.setX(rewardPrefixLabel.getRight());
        addActor(rewardIcon);

        // The leading space separates the value from the icon. The bold font sets the number apart
        // from the regular-weight prefix.
        rewardSuffixLabel = new Label(" " + fullscreenQuestDataParam.questRewardValue, new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        rewardSuffixLabel.setWidth((getWidth() * 0.4f));
        rewardSuffixLabel.setHeight(bottomProgressBkg.getHeight());
        rewardSuffixLabel.setAlignment(Align.left);
        rewardSuffixLabel.setX(rewardIcon.getRight());
        rewardSuffixLabel.setY(rewardPrefixLabel.getY());
        airportGame.setLabelMaximumFontScale(rewardSuffixLabel, 1.1f);
        addActor(rewardSuffixLabel);
    }

}
