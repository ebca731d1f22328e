/*
 * Builds a modal HUD panel that draws one postcard (name, stamp, description and effect duration
 * on a postcard background) and then adds controls for one of two modes chosen by the constructor
 * flag. In buy mode it prices the postcard from the base prices and the match's global modifier,
 * shows money and gem buy buttons with the player's current cash and gems, and sends purchases
 * through postcardManager.purchasePostcard. In view mode it shows a use button or an
 * already-active note, and arrow buttons that step to a neighbouring postcard by asking the HUD to
 * open a fresh instance of this panel. Fields that belong to the other mode stay null, so the
 * action-control methods check for null first. Purchase and use results arrive in asynchronous
 * callbacks that close or swap panels and show toasts.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.entity.AirportPostcardInfo;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.model.type.AirportPostOfficePanelTab;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportButtonWithText;
import com.altarex.airport.screen.others.AirportHudPostcardIcon;
import com.altarex.airport.screen.others.AirportOnClickHandler;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;
import com.altarex.airport.util.AirportUtil;

/**
 * Positions and sizes are fractions of getWidth()/getHeight() as they stand after the super
 * constructor, or of the postcard background, so the whole card scales with the panel.
 */
public class AirportHudPanelPostcardInfo extends AirportHudPanel {

    /**
     * Sits at the top edge of the panel; in buy mode the cash and gem labels are positioned from
     * its y, so it must be created first.
     */
    private final AirportTitleBlueWithBackground topBlockTitle;

    private final AirportPostcardType postcardType;
    /**
     * Handed back to showPanelBuildingPostOffice when the panel closes; it is null when the panel
     * was opened from the arrow buttons, which pass null.
     */
    private final AirportPostOfficePanelTab tabToReturn;

    /**
     * Fetched once here for the description, duration and permanence checks; handleClickBuy
     * fetches it again after a purchase.
     */
    private final AirportPostcardInfo postcardInfo;
    private final Image postcardBkg;
    private final Label postcardNameLabel, durationLabel;
    private final Label bodyLabel;
    private final AirportHudPostcardIcon postcardStampIcon;

    //panel buttons
    private final com.badlogic.gdx.scenes.scene2d.ui.Button btnPrev, btnNext;

    //VIEW MODE ONLY
    private final AirportButtonWithText btnUsePostcard;
    /**
     * Occupies exactly the use button's rectangle, and exactly one of the two is visible.
     */
    private final Label alreadyActiveLabel;

    //BUY MODE ONLY
    private final AirportButtonWithText btnBuyMoney, btnBuyGems;
    /**
     * Shown in place of the buy buttons when a permanent postcard is already owned or in effect.
     */
    private final Label labelPriceMoney, labelPriceGems, labelCantBuy;
    /**
     * Text is taken once at construction; nothing in this class refreshes it after a purchase.
     */
    private final Label moneyValueLabel, gemsValueLabel;
    private final Image horizSeparator;
    /**
     * Final prices after the global modifier, fixed at construction; a value of zero or less hides
     * the matching buy button, price label and icon.
     */
    private final int postcardPriceMoney, postcardPriceGems;


    public AirportHudPanelPostcardInfo(AirportScreenMatchHud hudHelperParam, AirportScreenMatch screenMatchParam,
                                       AirportPostcardType postcardTypeParam, boolean isBuyMode,
                                       AirportPostOfficePanelTab tabToReturnParam) {
        // Registers the panel under POSTCARD_INFO; fields such as airportGame, screenMatchHud and
        // btnClosePanel used below come from the parent.
        super(hudHelperParam, screenMatchParam, AirportHudPanelType.POSTCARD_INFO);

        this.postcardType = postcardTypeParam;
        this.tabToReturn = tabToReturnParam;
        this.postcardInfo = this.airportGame.postcardManager.getPostcardInfo(postcardTypeParam);

        // Prices are base price times this modifier, rounded up: base 99 with modifier 0.5 gives
        // 49.5, which becomes 50, and a base of 0 stays 0 and hides that currency.
        float orig
                = this.airportGame.currentMatch.getGlobalPriceModifiersForPostcard();
        int basePostcardPriceMoney =
                this.airportGame.postcardManager.getBasePostcardPrice(this.postcardType, true);
        int finalPostcardPriceMoney = (int) java.lang.Math.ceil(basePostcardPriceMoney * orig);
        int basePostcardPriceGems =
                this.airportGame.postcardManager.getBasePostcardPrice(this.postcardType, false);
        int finalPostcardPriceGems = (int) java.lang.Math.ceil(basePostcardPriceGems * orig);

        this.postcardPriceMoney = finalPostcardPriceMoney;
        this.postcardPriceGems = finalPostcardPriceGems;

        // libgdx scale and rotation pivot around the origin, so any such effect on the panel
        // centres on it.
        this.setOrigin(Align.center);

        //TOP TITLE
        this.topBlockTitle = new AirportTitleBlueWithBackground(this.airportGame, this.screenMatch,
                this.airportGame.translationManager.getPostcardPanelTitle(isBuyMode), 0, this.getHeight());
        this.addActor(this.topBlockTitle);

        //postcard bkg
        float postcardBkgWidth = this.getWidth() * .95f;
        // Height follows the texture's height-to-width ratio so the art keeps its aspect: a
        // 500-wide panel gives a 475-wide background, and a ratio of 0.7 makes it 332.5 high.
        float postcardBkgHeight = postcardBkgWidth * AirportUtil.getHeightToWidthRatio(
                this.airportGame.texManager.getPostcardInfoDataPack().postcardBkg);
        this.postcardBkg = new Image(this.airportGame.texManager.getPostcardInfoDataPack().postcardBkg);
        this.postcardBkg.setSize(postcardBkgWidth, postcardBkgHeight);
        // Centred horizontally and with its vertical centre at 42% of the panel height; with the
        // numbers above, x = 250 - 237.5 = 12.5 and y = 0.42 * panelHeight - 166.25.
        this.postcardBkg.setPosition(this.getWidth() * .5f - .5f * postcardBkgWidth, (this.getHeight() * .42f) - .5f * postcardBkgHeight);
        this.addActor(this.postcardBkg);

        // Shared by the body, duration and already-active labels; the white font colour is tinted
        // by each label's setColor, which is how they render black.
        Label.LabelStyle labelStyle = new Label.LabelStyle(this.airportGame.texManager.fontSmallRegular, Color.WHITE);

        //title label
        this.postcardNameLabel = new Label(this.airportGame.translationManager.getPostcardName(postcardTypeParam),
                new Label.LabelStyle(this.airportGame.texManager.fontLargeBold, Color.WHITE));
        this.postcardNameLabel.setColor(Color.BLACK);
        this.postcardNameLabel.setSize(.6f * this.postcardBkg.getWidth(), this.postcardBkg.getHeight() * .08f);
        this.postcardNameLabel.setX(this.postcardBkg.getX() + this.postcardBkg.getWidth() * .09f);
        // Vertical centre at 84% of the background height, starting 9% in from its left edge, in
        // the card's title area.
        this.postcardNameLabel.setY(this.postcardBkg.getY() + this.postcardBkg.getHeight() * .84f - this.postcardNameLabel.getHeight() * .5f);
        this.postcardNameLabel.setAlignment(Align.left);
        // Must run before the duration label is built, because that label derives its font scale
        // from this label's scale.
        this.airportGame.setLabelMaximumFontScale(this.postcardNameLabel, 0.8f);
        this.addActor(this.postcardNameLabel);

        //stamp icon
        float postcardStampSize = .2f * postcardBkgHeight;
        // Stamp size is 20% of the background height; it is centred at the given fractions of the
        // background, about 82% across and 72% up.
        this.postcardStampIcon = new AirportHudPostcardIcon(this.airportGame, this.screenMatch, postcardTypeParam, postcardStampSize);
        this.postcardStampIcon.setX(this.postcardBkg.getX() + this.postcardBkg.getWidth() * .8193277f - this.postcardStampIcon.getWidth() * .5f);
        this.postcardStampIcon.setY(this.postcardBkg.getY() + this.postcardBkg.getHeight() * .7214815f - this.postcardStampIcon.getHeight() * .5f);
        this.addActor(this.postcardStampIcon);

        //body label
        this.bodyLabel = new Label(this.airportGame.translationManager.getPostcardDescription(this.postcardInfo), labelStyle);
        this.bodyLabel.setColor(Color.BLACK);
        // The description fills the left half of the card between 4% and 69% of its height and
        // wraps inside that box.
        this.bodyLabel.setSize(this.postcardBkg.getWidth() * .5f, this.postcardBkg.getHeight() * .65f);
        this.bodyLabel.setX(this.postcardBkg.getX() + this.postcardBkg.getWidth() * .085f);
        this.bodyLabel.setY(this.postcardBkg.getY() + this.postcardBkg.getHeight() * .04f);
        this.bodyLabel.setAlignment(Align.center);
        this.bodyLabel.setWrap(true);
        this.bodyLabel.setFontScale(this.airportGame.baseFontScale * 0.999f);
        this.addActor(this.bodyLabel);

        //duration
        int postcardLengthSeconds = this.postcardInfo.effectTemporaryDurationSeconds;
        // The duration text is built from effectTemporaryDurationSeconds and the boost flag; the
        // right half of the card below the buttons holds it.
        this.durationLabel = new Label(this.airportGame.translationManager.getPostcardInfoDuration(postcardLengthSeconds,
                this.postcardInfo.isBoost(), true), labelStyle);
        this.durationLabel.setColor(Color.BLACK);
        this.durationLabel.setSize(this.postcardBkg.getWidth() * .3f, this.postcardBkg.getHeight() * .07f);
        this.durationLabel.setX(this.postcardBkg.getX() + this.postcardBkg.getWidth() * .76f - this.durationLabel.getWidth() * .5f);
        this.durationLabel.setY(this.postcardBkg.getY() + this.postcardBkg.getHeight() * 0.23f);
        this.durationLabel.setAlignment(Align.center);
        // Starts at 80% of the name label's current scale, then passes through
        // setLabelMaximumFontScale with 1.2.
        this.durationLabel.setFontScale(this.postcardNameLabel.getFontScaleX() * 0.8f);
        this.airportGame.setLabelMaximumFontScale(this.durationLabel, 1.2f);
        this.addActor(this.durationLabel);


        // Buy mode: view-mode controls are never created, which is why showActionControls and
        // hideActionControls guard on btnPrev.
        if (isBuyMode) {
            this.btnPrev = null;
            this.btnNext = null;
            this.btnUsePostcard = null;
            this.alreadyActiveLabel = null;

            boolean canBeBought;
            // A permanent postcard can be bought only if none is owned and it is not in effect;
            // temporary postcards are always offered, e.g. an owned permanent card gives
            // canBeBought false.
            if (this.postcardInfo.isPermanent()) {
                boolean isOwned =
                        this.airportGame.postcardManager.getCountOfOwnedPostcards(this.postcardType) >= 1;
                canBeBought = !isOwned && !this.airportGame.postcardManager.isPostcardInEffect(this.postcardType);
            } else {
                canBeBought = true;
            }

            // About 26.8% of the background width and 10% of its height, shared by both buy
            // buttons so they line up.
            float btnPostcardWidth = 268.19128f / 1000f * this.postcardBkg.getWidth();
            float btnPostcardHeight = .1f * this.postcardBkg.getHeight();

            //BUTTON BUY MONEY
            float buttonsCenterX = this.postcardBkg.getX() + .76507276f * this.postcardBkg.getWidth();
            // Both buttons are centred on buttonsCenterX at about 76.5% across the card; the money
            // button's centre sits at 52% of the card height and the gem button's at 38%.
            this.btnBuyMoney = new AirportButtonWithText(this.airportGame.translationManager.getPostOfficePanelButtonBuy(),
                    null, this.airportGame.texManager.commonNewTextButton,
                    btnPostcardWidth, btnPostcardHeight, .8f, .6f, this.airportGame.texManager.fontLargeBold,
                    .5f, .5f, .5f);
            this.btnBuyMoney.setX(buttonsCenterX - this.btnBuyMoney.getWidth() * 0.5f);
            this.btnBuyMoney.setY(this.postcardBkg.getY() + this.postcardBkg.getHeight() * 0.52f - this.btnBuyMoney.getHeight() * .5f);
            // Pushes the caption right by 10% of the button width so it clears the icon and
            // separator drawn in the button's left quarter.
            this.btnBuyMoney.refLabel.setX(this.btnBuyMoney.refLabel.getX() + this.btnBuyMoney.getWidth() * 0.1f);
            this.btnBuyMoney.refLabel.setColor(Color.valueOf("286893"));
            this.btnBuyMoney.refLabel.setFontScale(this.airportGame.baseFontScale * 0.8f);
            // Routes the click to handleClickBuy with true, meaning pay with money.
            this.btnBuyMoney.setClickHandler(new AirportOnClickHandler() {
                @Override
                public void handleClick() {
                    handleClickBuy(true);
                }
            });
            this.addActor(this.btnBuyMoney);

            // Icon size is 75% of the buy button height; the gem icons inside the buttons and next
            // to the price use 90% of it.
            float moneyOrGemIconSize = this.btnBuyMoney.getHeight() * .75f;

            // Added as a child of the button, so its coordinates are relative to the button: it is
            // centred about 13.5% across and halfway up.
            Image moneyBtnIcon = new Image(this.airportGame.texManager.getPostcardInfoDataPack().moneyIconWithoutShadow);
            moneyBtnIcon.setSize(moneyOrGemIconSize, moneyOrGemIconSize);
            moneyBtnIcon.setX(this.btnBuyMoney.getWidth() * .13492064f - moneyBtnIcon.getWidth() * .5f);
            moneyBtnIcon.setY(this.btnBuyMoney.getHeight() * .5f - moneyBtnIcon.getHeight() * .5f);
            this.btnBuyMoney.addActor(moneyBtnIcon);

            // A divider 1% of the button width wide, full button height, placed at 25% across
            // between the icon and the caption.
            Image moneyVertSeparator = new Image(this.airportGame.texManager.getPostcardInfoDataPack().vertSeparator);
            moneyVertSeparator.setSize(this.btnBuyMoney.getWidth() * 0.01f, this.btnBuyMoney.getHeight());
            moneyVertSeparator.setX(this.btnBuyMoney.getWidth() * .25f);
            this.btnBuyMoney.addActor(moneyVertSeparator);

            //BUTTON BUY GEMS
            this.btnBuyGems = new AirportButtonWithText(this.airportGame.translationManager.getPostOfficePanelButtonBuy(),
                    null, this.airportGame.texManager.commonNewTextButton,
                    btnPostcardWidth, btnPostcardHeight, .8f, .6f, this.airportGame.texManager.fontLargeBold,
                    .5f, .5f, .5f);
            this.btnBuyGems.setX(buttonsCenterX - this.btnBuyGems.getWidth() * 0.5f);
            this.btnBuyGems.setY(this.postcardBkg.getY() + this.postcardBkg.getHeight() * 0.38f - this.btnBuyGems.getHeight() * .5f);
            this.btnBuyGems.refLabel.setX(this.btnBuyGems.refLabel.getX() + this.btnBuyGems.getWidth() * 0.1f);
            this.btnBuyGems.refLabel.setColor(Color.valueOf("286893"));
            this.btnBuyGems.refLabel.setFontScale(this.airportGame.baseFontScale * 0.8f);
            // Routes the click to handleClickBuy with false, meaning pay with gems.
            this.btnBuyGems.setClickHandler(new AirportOnClickHandler() {
                @Override
                public void handleClick() {
                    handleClickBuy(false);
                }
            });
            this.addActor(this.btnBuyGems);

            Image gemBtnIcon = new Image(this.airportGame.texManager.getPostcardInfoDataPack().gemIconWithoutShadow);
            gemBtnIcon.setSize(moneyOrGemIconSize * .9f, moneyOrGemIconSize * .9f);
            gemBtnIcon.setX(this.btnBuyGems.getWidth() * .13492064f - gemBtnIcon.getWidth() * .5f);
            gemBtnIcon.setY(this.btnBuyGems.getHeight() * .5f - gemBtnIcon.getHeight() * .5f);
            this.btnBuyGems.addActor(gemBtnIcon);

            Image gemsVertSeparator = new Image(this.airportGame.texManager.getPostcardInfoDataPack().vertSeparator);
            gemsVertSeparator.setSize(this.btnBuyGems.getWidth() * 0.01f, this.btnBuyMoney.getHeight());
            gemsVertSeparator.setX(this.btnBuyGems.getWidth() * .25f);
            this.btnBuyGems.addActor(gemsVertSeparator);


            //price labels
            this.labelPriceMoney = new Label("" + postcardPriceMoney,
                    new Label.LabelStyle(this.airportGame.texManager.fontSmallBold, Color.WHITE));
            // Both price labels sit at 18% of the card height, the money label centred at 81%
            // across and the gem label at 97%.
            this.labelPriceMoney.setColor(Color.BLACK);
            this.labelPriceMoney.setSize(btnPostcardWidth * .9f, btnPostcardHeight * .5f);
            this.labelPriceMoney.setX(this.postcardBkg.getX() + this.postcardBkg.getWidth() * 0.81f - this.labelPriceMoney.getWidth() * .5f);
            this.labelPriceMoney.setY(this.postcardBkg.getY() + this.postcardBkg.getHeight() * 0.18f - this.labelPriceMoney.getHeight() * .5f);
            this.labelPriceMoney.setAlignment(Align.left);
            // This first setting is overridden by the canBeBought check further down.
            this.labelPriceMoney.setVisible(this.postcardPriceMoney > 0);
            this.airportGame.setLabelMaximumFontScale(this.labelPriceMoney, 1.2f);
            this.addActor(this.labelPriceMoney);

            Image moneyPriceIcon = new Image(this.airportGame.texManager.getPostcardInfoDataPack().moneyIconWithShadow);
            moneyPriceIcon.setSize(moneyOrGemIconSize * .9f, moneyOrGemIconSize * .9f);
            // Placed to the left of its label with a gap of 0.2 icon widths, vertically centred on
            // the label.
            moneyPriceIcon.setX(this.labelPriceMoney.getX() - moneyPriceIcon.getWidth() * 1.2f);
            moneyPriceIcon.setY(this.labelPriceMoney.getY() + this.labelPriceMoney.getHeight() * 0.5f - moneyPriceIcon.getHeight() * .5f);
            moneyPriceIcon.setVisible(this.postcardPriceMoney > 0);
            this.addActor(moneyPriceIcon);

            this.labelPriceGems = new Label("" + postcardPriceGems,
                    new Label.LabelStyle(this.airportGame.texManager.fontSmallBold, Color.WHITE));
            this.labelPriceGems.setColor(Color.BLACK);
            this.labelPriceGems.setSize(btnPostcardWidth * .9f, btnPostcardHeight * .5f);
            this.labelPriceGems.setX(this.postcardBkg.getX() + this.postcardBkg.getWidth() * 0.97f - this.labelPriceGems.getWidth() * .5f);
            this.labelPriceGems.setY(this.postcardBkg.getY() + this.postcardBkg.getHeight() * 0.18f - this.labelPriceGems.getHeight() * .5f);
            this.labelPriceGems.setAlignment(Align.left);
            this.labelPriceGems.setVisible(this.postcardPriceGems > 0);
            this.airportGame.setLabelMaximumFontScale(this.labelPriceGems, 1.2f);
            this.addActor(this.labelPriceGems);

            // Turns a price red when the balance cannot cover it, e.g. a price of 120 with 100
            // cash; money is compared with currentMatch.currentCash and gems with
            // prefsManager.getGemsCount(). The button stays visible and the server-side check
            // decides.
            if (postcardPriceMoney > this.airportGame.currentMatch.currentCash) {
                this.labelPriceMoney.setColor(Color.RED);
            }
            if (postcardPriceGems > this.airportGame.prefsManager.getGemsCount()) {
                this.labelPriceGems.setColor(Color.RED);
            }

            Image gemPriceIcon = new Image(this.airportGame.texManager.getPostcardInfoDataPack().gemIconWithShadow);
            gemPriceIcon.setSize(moneyOrGemIconSize, moneyOrGemIconSize);
            gemPriceIcon.setX(this.labelPriceGems.getX() - gemPriceIcon.getWidth() * 1.2f);
            gemPriceIcon.setY(this.labelPriceGems.getY() + this.labelPriceGems.getHeight() * 0.5f - gemPriceIcon.getHeight() * .5f);
            gemPriceIcon.setVisible(this.postcardPriceGems > 0);
            this.addActor(gemPriceIcon);

            // Created in every buy-mode panel; only its visibility depends on canBeBought.
            this.labelCantBuy = new Label(this.airportGame.translationManager.getPostcardBuyAlreadyInEffectSmall(),
                    new Label.LabelStyle(this.airportGame.texManager.fontSmallBold, Color.WHITE));
            this.labelCantBuy.setColor(Color.BLACK);
            this.labelCantBuy.setSize(btnPostcardWidth * 1.3f, btnPostcardHeight * .75f);
            this.labelCantBuy.setX(this.postcardBkg.getX() + this.postcardBkg.getWidth() * 0.8f - this.labelCantBuy.getWidth() * .5f);
            this.labelCantBuy.setY(this.postcardBkg.getY() + this.postcardBkg.getHeight() * 0.12f - this.labelCantBuy.getHeight() * .5f);
            this.labelCantBuy.setAlignment(Align.center);
            this.airportGame.setLabelMaximumFontScale(this.labelCantBuy, 1.2f);
            this.addActor(this.labelCantBuy);

            // Final visibility: when canBeBought is false only the can't-buy label replaces the
            // buttons and money price label. The gem price label and both price icons keep the
            // price-only visibility set above.
            this.labelCantBuy.setVisible(!canBeBought);
            this.labelPriceMoney.setVisible(canBeBought && postcardPriceMoney > 0);
            this.btnBuyGems.setVisible(canBeBought && postcardPriceGems > 0);
            this.btnBuyMoney.setVisible(canBeBought && postcardPriceMoney > 0);

            //hud icons
            this.moneyValueLabel = new Label(this.airportGame.currentMatch.getCurrentCashString(),
                    new Label.LabelStyle(this.airportGame.texManager.fontSmallBold, Color.WHITE));
            // Start of a balance row under the title showing the player's cash and gems, each with
            // an icon to its left.
            this.moneyValueLabel.setColor(Color.WHITE);
            this.moneyValueLabel.setSize(this.getWidth() * .3f, this.getHeight() * 0.04f);
            this.moneyValueLabel.setX(this.getWidth() * .38f);
            // Placed 10% of the panel height below the title's y.
            this.moneyValueLabel.setY(this.topBlockTitle.getY() - getHeight() * 0.1f);
            this.moneyValueLabel.setAlignment(Align.left);
            this.airportGame.setLabelMaximumFontScale(this.moneyValueLabel, 1.2f);
            this.addActor(this.moneyValueLabel);

            Image moneyValueIcon = new Image(this.airportGame.texManager.getPostcardInfoDataPack().moneyIconWithoutShadow);
            moneyValueIcon.setSize(this.moneyValueLabel.getHeight(), this.moneyValueLabel.getHeight());
            moneyValueIcon.setPosition(this.moneyValueLabel.getX() - moneyValueIcon.getWidth() * 1.5f,
                    this.moneyValueLabel.getY() + this.moneyValueLabel.getHeight() * .5f - moneyValueIcon.getHeight() * .5f);
            this.addActor(moneyValueIcon);

            // The gem count shown here comes from gemsManager.getCountOfGems, not from the
            // prefsManager value used for the red colouring.
            this.gemsValueLabel = new Label("" + this.airportGame.gemsManager.getCountOfGems(),
                    new Label.LabelStyle(this.airportGame.texManager.fontSmallBold, Color.WHITE));
            this.gemsValueLabel.setColor(Color.WHITE);
            this.gemsValueLabel.setSize(this.getWidth() * .3f, this.getHeight() * 0.04f);
            this.gemsValueLabel.setX(this.getWidth() * .68f);
            this.gemsValueLabel.setY(this.moneyValueLabel.getY());
            this.gemsValueLabel.setAlignment(Align.left);
            this.airportGame.setLabelMaximumFontScale(this.gemsValueLabel, 1.2f);
            this.addActor(this.gemsValueLabel);

            // Each balance icon is a square as tall as its label and sits 1.5 icon widths to the
            // label's left.
            Image gemValueIcon = new Image(this.airportGame.texManager.getPostcardInfoDataPack().gemIconWithoutShadow);
            gemValueIcon.setSize(this.gemsValueLabel.getHeight(), this.gemsValueLabel.getHeight());
            gemValueIcon.setPosition(this.gemsValueLabel.getX() - gemValueIcon.getWidth() * 1.5f,
                    this.gemsValueLabel.getY() + this.gemsValueLabel.getHeight() * .5f - gemValueIcon.getHeight() * .5f);
            this.addActor(gemValueIcon);

            // A divider 80% of the panel wide and 0.2% high, centred and placed 1% of the panel
            // height below the gem icon.
            float horizSepWidth = this.getWidth() * .8f;
            float horizSepHeight = this.getHeight() * 0.002f;
            this.horizSeparator = new Image(this.airportGame.texManager.matchHudHorizSeparator);
            this.horizSeparator.setSize(horizSepWidth, horizSepHeight);
            this.horizSeparator.setX(this.getWidth() * .5f - this.horizSeparator.getWidth() * .5f);
            this.horizSeparator.setY(gemValueIcon.getY() - getHeight() * 0.01f - this.horizSeparator.getHeight());
            this.addActor(this.horizSeparator);

        } else {
            // View mode: every buy-mode field stays null here.
            this.labelCantBuy = null;
            this.labelPriceMoney = null;
            this.btnBuyGems = null;
            this.btnBuyMoney = null;
            this.labelPriceGems = null;
            this.moneyValueLabel = null;
            this.gemsValueLabel = null;
            this.horizSeparator = null;

            // A postcard already in effect cannot be used again, which decides between the use
            // button and the already-active label.
            boolean isPostcardUsable = !this.airportGame.postcardManager.isPostcardInEffect(postcardType);

            float usePostcardButtonHeight = 0.1f * postcardBkgHeight;
            // Width follows the button texture's aspect ratio from its first frame, with height
            // fixed at 10% of the background height.
            float usePostcardButtonWidth = usePostcardButtonHeight / AirportUtil.getHeightToWidthRatio(this.airportGame.texManager.commonNewTextButton.get(0));

            //BUTTON USE POSTCARD
            this.btnUsePostcard = new AirportButtonWithText(this.airportGame.translationManager.getPostOfficePanelButtonUse(),
                    null, this.airportGame.texManager.commonNewTextButton,
                    usePostcardButtonWidth, usePostcardButtonHeight, .8f, .8f,
                    this.airportGame.texManager.fontLargeBold, .5f, .5f, .5f);
            this.btnUsePostcard.setX(this.postcardBkg.getX() + this.postcardBkg.getWidth() * .763f - this.btnUsePostcard.getWidth() * 0.5f);
            // Centred at 76.3% across and about 43% up the card, in the same column as the buy
            // buttons in buy mode.
            this.btnUsePostcard.setY(this.postcardBkg.getY() + this.postcardBkg.getHeight() * .4279476f - this.btnUsePostcard.getHeight() * .5f);
            this.btnUsePostcard.setVisible(isPostcardUsable);
            this.btnUsePostcard.refLabel.setColor(Color.valueOf("286893"));
            this.btnUsePostcard.refLabel.setFontScale(this.airportGame.baseFontScale * 0.8f);
            // Routes the click to handleClickedUsePostcard.
            this.btnUsePostcard.setClickHandler(new AirportOnClickHandler() {
                @Override
                public void handleClick() {
                    handleClickedUsePostcard();
                }
            });
            this.addActor(this.btnUsePostcard);

            //already active label
            this.alreadyActiveLabel = new Label(this.airportGame.translationManager.getPostcardInfoAlreadyActive(),
                    labelStyle);
            this.alreadyActiveLabel.setColor(Color.BLACK);
            this.alreadyActiveLabel.setSize(this.btnUsePostcard.getWidth(), this.btnUsePostcard.getHeight());
            this.alreadyActiveLabel.setX(this.btnUsePostcard.getX());
            this.alreadyActiveLabel.setY(this.btnUsePostcard.getY());
            this.alreadyActiveLabel.setAlignment(Align.center);
            // The inverse of the use button's visibility, so exactly one of the two shows.
            this.alreadyActiveLabel.setVisible(!isPostcardUsable);
            this.airportGame.setLabelMaximumFontScale(this.alreadyActiveLabel, 1.2f);
            this.addActor(this.alreadyActiveLabel);

            //PAGINATION ARROWS
            float btnHeight = .2f * this.postcardBkg.getHeight();
            // Arrow height is 20% of the background height, with width from the left-arrow
            // texture's aspect ratio; both arrows share this size.
            float btnWidth = btnHeight / AirportUtil.getHeightToWidthRatio(this.airportGame.texManager.commonNewBtnLeftArrow.get(0));
            this.btnPrev = new com.badlogic.gdx.scenes.scene2d.ui.Button(
                    new TextureRegionDrawable(this.airportGame.texManager.commonNewBtnLeftArrow.get(0)),
                    new TextureRegionDrawable(this.airportGame.texManager.commonNewBtnLeftArrow.get(1)));
            this.btnPrev.setSize(btnWidth, btnHeight);
            // 35% of the left arrow hangs past the card's left edge, mirrored by the right arrow,
            // which hangs 35% past the right edge.
            this.btnPrev.setX(this.postcardBkg.getX() - this.btnPrev.getWidth() * 0.35f);
            this.btnPrev.setY(this.postcardBkg.getY() + this.postcardBkg.getHeight() * 0.5f - this.btnPrev.getHeight() * 0.5f);
            this.btnPrev.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Opens the previous postcard in the bottom bar's order.
                    handleChangePostcardFromBottomPanel(false);
                }
            });
            this.addActor(this.btnPrev);

            this.btnNext = new com.badlogic.gdx.scenes.scene2d.ui.Button(
                    new TextureRegionDrawable(this.airportGame.texManager.commonNewBtnRightArrow.get(0)),
                    new TextureRegionDrawable(this.airportGame.texManager.commonNewBtnRightArrow.get(1)));
            this.btnNext.setSize(btnWidth, btnHeight);
            this.btnNext.setX(this.postcardBkg.getRight() - this.btnNext.getWidth() * 0.65f);
            this.btnNext.setY(this.postcardBkg.getY() + this.postcardBkg.getHeight() * 0.5f - this.btnNext.getHeight() * 0.5f);
            this.btnNext.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    handleChangePostcardFromBottomPanel(true);
                }
            });
            this.addActor(this.btnNext);

            // If the bottom bar returns this same type as the next one, there is nothing to page
            // to and both arrows are hidden.
            AirportPostcardType nextPostcardType =
                    this.screenMatchHud.bottomBar.getNextOrPrevPostcardOf(this.postcardType, true);
            boolean btnVisible = nextPostcardType != this.postcardType;
            this.btnNext.setVisible(btnVisible);
            this.btnPrev.setVisible(btnVisible);
        }
    }

    /**
     * Plays the click sound and asks postcardManager to activate this postcard; the result comes
     * back later in the callback.
     */
    protected void handleClickedUsePostcard() {

        this.airportGame.soundManager.playButtonSound();
        this.airportGame.postcardManager.usePostcard(this.postcardType, new AirportResponseCallback() {
            @Override
            public void processResponseAsync(AirportCommandAsyncResponse response) {
                // On success the panel closes and the bottom bar is rebuilt in postcard mode with
                // true; any other result leaves the panel open and shows a toast.
                if (response.responseType.isSuccess()) {
                    screenMatchHud.closeVisibleModalPanel();
                    screenMatchHud.bottomBar.initializeBottomBarToPostcardsMode(true);
                } else if (response.responseType == AirportCommandResponseType.ERROR_FAILED_PERMANENT_ALREADY_ACTIVE) {
                    airportGame.showToast(airportGame.translationManager.getPostcardUseAlreadyInEffect());
                } else {
                    airportGame.showToast(airportGame.translationManager.getUnknownCommandError(response.responseType));
                }
            }
        });
    }

    /**
     * Replaces this panel with a view-mode panel for the neighbouring postcard; the new panel gets
     * a null return tab.
     */
    protected void handleChangePostcardFromBottomPanel(boolean nextPostcard) {
        AirportPostcardType postcardType =
                screenMatchHud.bottomBar.getNextOrPrevPostcardOf(this.postcardType, nextPostcard);
        screenMatchHud.showPanelPostcardInfo(postcardType, null, false);
    }


    /**
     * Shows the close button and re-applies the arrow rule from the constructor, so arrows appear
     * only if paging leads to a different postcard.
     */
    public void showActionControls() {
        this.btnClosePanel.setVisible(true);
        AirportPostcardType nextPostcardType
                = screenMatchHud.bottomBar.getNextOrPrevPostcardOf(this.postcardType, true);
        boolean btnVisible = nextPostcardType != this.postcardType;
        // Arrows exist only in view mode; btnPrev and btnNext are null together in buy mode.
        if (this.btnPrev != null) {
            this.btnNext.setVisible(btnVisible);
            this.btnPrev.setVisible(btnVisible);
        }
    }

    /**
     * Hides the close button and, in view mode, both arrows.
     */
    public void hideActionControls() {
        this.btnClosePanel.setVisible(false);
        if (this.btnPrev != null) {
            this.btnPrev.setVisible(false);
            this.btnNext.setVisible(false);
        }
    }

    @Override
    public void onPanelClosedInner() {
        // Reopens the post office panel on the tab it came from only while the match flag is set;
        // the buy callbacks clear this flag first.
        if (this.airportGame.currentMatch.hudHelperReturnToPostOfficePanel) {
            this.screenMatchHud.showPanelBuildingPostOffice(this.tabToReturn, null);
        }
    }


    /**
     * Plays the click sound and asks postcardManager to buy this postcard with money when isMoney
     * is true, otherwise with gems; the outcome is handled in the callback.
     */
    protected void handleClickBuy(final boolean isMoney) {
        this.airportGame.soundManager.playButtonSound();
        this.airportGame.postcardManager.purchasePostcard(this.postcardType, isMoney, new AirportResponseCallback() {
            @Override
            public void processResponseAsync(AirportCommandAsyncResponse response) {
                // Success is read from response.isSuccess here, while handleClickedUsePostcard
                // reads responseType.isSuccess().
                if (response.isSuccess) {

                    // Cleared so onPanelClosedInner does not reopen the post office panel once
                    // this panel closes.
                    airportGame.currentMatch.hudHelperReturnToPostOfficePanel = false;

                    // Fetched again after the purchase rather than reusing the field captured in
                    // the constructor.
                    final AirportPostcardInfo postcardInfo = airportGame.postcardManager.getPostcardInfo(postcardType);
                    screenMatchHud.closeVisibleModalPanel();

                    // Temporary postcards, except TEMPORARY_QUICK_BUY_HARDCORE_LIFE, reopen in
                    // view mode, and the bottom bar is rebuilt in postcard mode with false;
                    // permanent ones just close the panel.
                    if (!postcardInfo.isPermanent()
                            && postcardInfo.postcardType != AirportPostcardType.TEMPORARY_QUICK_BUY_HARDCORE_LIFE) {
                        screenMatchHud.showPanelPostcardInfo(postcardType, null, false);
                        screenMatchHud.bottomBar.initializeBottomBarToPostcardsMode(false);
                    }

                } else if (response.responseType == AirportCommandResponseType.ERROR_FAILED_NO_MONEY) {
                    // An error sound and a toast are played; the panel stays open.
                    airportGame.soundManager.playSoundError();
                    airportGame.showToast(airportGame.translationManager.getErrorNoMoney());
                } else if (response.responseType == AirportCommandResponseType.ERROR_FAILED_NO_GEMS) {
                    airportGame.soundManager.playSoundError();
                    airportGame.showToast(airportGame.translationManager.getErrorNoGems());

                    // Clears the return flag before opening the gem shop so closing later does not
                    // jump back to the post office panel.
                    airportGame.currentMatch.hudHelperReturnToPostOfficePanel = false;
                    screenMatchHud.showPanelGemsShop(true);

                } else if (response.responseType == AirportCommandResponseType.ERROR_PERMANENT_POSTCARD_ALREADY_OWNED_OR_IN_EFFECT) {
                    // Matches the canBeBought rule from the constructor; the toast explains why
                    // the purchase was refused.
                    airportGame.soundManager.playSoundError();
                    airportGame.showToast(airportGame.translationManager.getPostcardBuyAlreadyInEffect());
                } else if (response.responseType == AirportCommandResponseType.EXCEPTION_INVALID_PARAMS_OR_STATE) {
                    //ignore
                } else {
                    // Any other response type shows a generic error toast built from the response
                    // type.
                    airportGame.showToast(airportGame.translationManager
                            .getUnknownCommandError(response.responseType));
                }
            }
        });
    }
}
