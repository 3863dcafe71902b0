/*
 * Builds the create-volume wizard, where each volume type follows its own path of cards. The
 * constructor adds every card and gives each one the same VolumeCommandFactory, so what one card
 * stores is visible to the cards after it. The hot spare pool cards and the review card also share
 * one HSPCommandFactory. getNext looks up the current card and compares it by reference with the
 * stored card fields. It branches on the type string from the type card and on the hot spare pool
 * decision, and the wizard opens on the replica card.
 */
package com.sun.admin.volmgr.client.wizards;

import com.sun.admin.volmgr.client.wizards.cards.ConcatStripeGroupCard;
import com.sun.admin.volmgr.client.wizards.cards.CreateConcatComponentChooser;
import com.sun.admin.volmgr.client.wizards.cards.CreateHSPNameCard;
import com.sun.admin.volmgr.client.wizards.cards.CreateRAIDComponentChooser;
import com.sun.admin.volmgr.client.wizards.cards.CreateVolumeReplicaUseCard;
import com.sun.admin.volmgr.client.wizards.cards.HSPCard;
import com.sun.admin.volmgr.client.wizards.cards.HSPUseCard;
import com.sun.admin.volmgr.client.wizards.cards.InterlaceAndOrderCard;
import com.sun.admin.volmgr.client.wizards.cards.InterlaceCard;
import com.sun.admin.volmgr.client.wizards.cards.MirrorParamCard;
import com.sun.admin.volmgr.client.wizards.cards.NonPrimarySubmirrorChooserCard;
import com.sun.admin.volmgr.client.wizards.cards.PrimarySubmirrorChooserCard;
import com.sun.admin.volmgr.client.wizards.cards.SoftPartitionComponentChooser;
import com.sun.admin.volmgr.client.wizards.cards.SoftPartitionNameCard;
import com.sun.admin.volmgr.client.wizards.cards.SoftPartitionParamCard;
import com.sun.admin.volmgr.client.wizards.cards.StripeComponentChooser;
import com.sun.admin.volmgr.client.wizards.cards.TransLogChooserCard;
import com.sun.admin.volmgr.client.wizards.cards.TransMasterChooserCard;
import com.sun.admin.volmgr.client.wizards.cards.VolumeCreateHSPComponentChooser;
import com.sun.admin.volmgr.client.wizards.cards.VolumeCreateHSPNameCard;
import com.sun.admin.volmgr.client.wizards.cards.VolumeDiskSetChooserCard;
import com.sun.admin.volmgr.client.wizards.cards.VolumeNameCard;
import com.sun.admin.volmgr.client.wizards.cards.VolumeReviewCard;
import com.sun.admin.volmgr.client.wizards.cards.VolumeTypeCard;
import com.sun.admin.volmgr.client.wizards.command.HSPCommandFactory;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.management.viper.console.gui.deck.VCard;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

public class CreateVolumeWizard extends SimpleVWizard {

    private static final String TITLE = "volume_add_wiz_title";  // NOI18N


    // Use this to hold information for creating a volume
    private VolumeCommandFactory volumeCommandFactory = new VolumeCommandFactory();
    // Use this to hold information for creating an Hsp
    private HSPCommandFactory hspCommandFactory = new HSPCommandFactory();


    /**
     * Cards are kept in fields so getNext can match the current card against them by identity;
     * each field is assigned inside the addCard call that registers it.
     */
    CreateVolumeReplicaUseCard replicaCreateCard;
    VolumeDiskSetChooserCard volumeDiskSetChooser;
    VolumeTypeCard volumeTypeCard;
    VolumeNameCard volumeNameCard;
    TransMasterChooserCard transMasterChooserCard;
    TransLogChooserCard transLogChooserCard;
    StripeComponentChooser stripeCompCard;
    InterlaceAndOrderCard interlaceAndOrderCard;
    CreateConcatComponentChooser concatCompCard;
    ConcatStripeGroupCard concatStripeGroupCard;
    SoftPartitionComponentChooser softPartitionComponentChooser;
    SoftPartitionParamCard softPartitionParamCard;
    SoftPartitionNameCard softPartitionNameCard;
    CreateRAIDComponentChooser rAIDCompCard;
    PrimarySubmirrorChooserCard primarySubmirrorChooserCard;
    NonPrimarySubmirrorChooserCard mirrorCompCard;
    MirrorParamCard mirrorParamCard;
    InterlaceCard interlaceCard;
    HSPUseCard hspUseCard;
    CreateHSPNameCard hspNameCard;
    VolumeCreateHSPComponentChooser hspCompCard;
    HSPCard hspCard;
    VolumeReviewCard volumeReviewCard;


    /**
     * Constructor.
     */
    public CreateVolumeWizard() {
        super(TITLE);

        //
        // "Replicas need to be created before can you do this" card.
        //
        String nextKey = addCard(replicaCreateCard = 
                                new CreateVolumeReplicaUseCard());


        //
        // Diskset Card 
        //
        addCard(volumeDiskSetChooser = 
                new VolumeDiskSetChooserCard(volumeCommandFactory));


        //
        // Volume type chooser card.
        //
        addCard(volumeTypeCard = 
                new VolumeTypeCard(volumeCommandFactory));


        //
        // "Specify volume name" card.
        //
        addCard(volumeNameCard = 
                    new VolumeNameCard(volumeCommandFactory));


        //
        // "Choose Trans master device" card.
        //
        addCard(transMasterChooserCard = 
                    new TransMasterChooserCard(volumeCommandFactory));


        //
        // "Choose Trans log device" card.
        //
        addCard(transLogChooserCard = 
                    new TransLogChooserCard(volumeCommandFactory, true));


        //
        // "Choose stripe volume components" card.
        //
        addCard(stripeCompCard = 
                    new StripeComponentChooser(volumeCommandFactory));

        //
        // "Choose concat volume components" card.
        //
        addCard(concatCompCard = 
                    new CreateConcatComponentChooser(volumeCommandFactory));

        // getNext sends this card on to the hot spare pool question, as it does the
        // interlace-and-order card.
        addCard(concatStripeGroupCard =
                    new ConcatStripeGroupCard(volumeCommandFactory));


        //
        // "Choose soft partition volume components" card.
        //
        addCard(softPartitionComponentChooser = 
                    new SoftPartitionComponentChooser(volumeCommandFactory));


        //
        // "Choose size for soft partition volume" card.
        //
        addCard(softPartitionParamCard = 
                    new SoftPartitionParamCard(volumeCommandFactory));


        //
        // "Specify name for soft partition volume" card.
        //
        addCard(softPartitionNameCard = 
                    new SoftPartitionNameCard (volumeCommandFactory));


        //
        // "Choose RAID volume components" card.
        //
        addCard(rAIDCompCard = 
                    new CreateRAIDComponentChooser(volumeCommandFactory));


        //
        // "Choose mirror volume primary submirror" card.
        //
        addCard(primarySubmirrorChooserCard = 
                    new PrimarySubmirrorChooserCard(volumeCommandFactory));

        //
        // "Choose mirror volume remaining components" card.
        //
        addCard(mirrorCompCard = 
                    new NonPrimarySubmirrorChooserCard(volumeCommandFactory));


        //
        // "Choose mirror volume parameters" card.
        //
        addCard(mirrorParamCard = 
                    new MirrorParamCard(volumeCommandFactory));


        // Interlace and order follow the stripe component card, while the plain interlace card
        // below follows the RAID component card.
        addCard(interlaceAndOrderCard = 
                    new InterlaceAndOrderCard(volumeCommandFactory));

        addCard(interlaceCard = 
                    new InterlaceCard(volumeCommandFactory));

        //
        // "Should volume use an Hsp?" card.
        //
        addCard(hspUseCard = 
                    new HSPUseCard(volumeCommandFactory));

        // These cards and the review card receive both factories, so they read and write the
        // volume data and the hot spare pool data in the same objects the other cards use.
        addCard(hspNameCard = 
                    new VolumeCreateHSPNameCard(
                        volumeCommandFactory,
                        hspCommandFactory));

        addCard(hspCompCard =
                    new VolumeCreateHSPComponentChooser(
                        hspCommandFactory, volumeCommandFactory));

        addCard(hspCard =
                    new HSPCard(
                        volumeCommandFactory,
                        hspCommandFactory));


        //
        // Final review sheet.
        //
        addCard(volumeReviewCard = 
                    new VolumeReviewCard(
                        volumeCommandFactory, 
                        hspCommandFactory));


        // The key kept from the first addCard call makes the replica card the starting card.
        setFirst(nextKey);
    }


    /**
     * Determine the next card to be shown.
     *
     * @param currentKey The key for the card which is currently showing.
     */
    public VWizardCard getNext(String currentKey) {
        // All branches below test identity against the constructor's fields, so a card that is not
        // stored in a field can never be matched.
        VCard current = getManager().getCard(currentKey);

        // Based on the current card, pick the next card
        if (current == volumeTypeCard) {

            // The next card depends on what type of volume the user chose
            if (volumeTypeCard.getType().equals(
                        "SoftPartition")) {
                // Soft partitions skip the name card here and go straight to component selection;
                // on their path the name card comes last and leads to the review.
                return softPartitionComponentChooser;
            } else {
                // Every other type names the volume first and then picks components on the next
                // step.
                return volumeNameCard;
            }


        } else if (current == volumeNameCard) {

            // The type is compared with case-sensitive equals, so getType must not return null
            // here; for example "stripe" in lower case would fall through to the concat branch.
            String volumeType = volumeTypeCard.getType();

            // Figure out what kind of volume we're building
            if (volumeType.equals("Stripe")) {

                return stripeCompCard;


            } else if (volumeType.equals("Mirror")) {

                // The mirror path runs from the primary submirror to the remaining submirrors,
                // then to the mirror parameters, then to the review, with no hot spare pool step.
                return primarySubmirrorChooserCard;


            } else if (volumeType.equals("Raid")) {

                // The RAID path runs from its components to the interlace card, then to the hot
                // spare pool question.
                return rAIDCompCard;


            } else if (volumeType.equals("Trans")) {

                // The trans path starts with the master device; the log chooser card then leads
                // straight to the review.
                return transMasterChooserCard;


            } else { // concat is the default

                // Any type not matched above, whether "Concat" or an unknown string, is built as a
                // concatenation.
                return concatCompCard;

            }

        } else if (current == stripeCompCard) {

            // The stripe path runs from its components to interlace and order, then to the hot
            // spare pool question.
            return interlaceAndOrderCard;

        } else if (current == primarySubmirrorChooserCard) {

            return mirrorCompCard;

        } else if (current == mirrorCompCard) {

            return mirrorParamCard;

        } else if (current == rAIDCompCard) {

            return interlaceCard;

        } else if (current == concatStripeGroupCard) {

            return hspUseCard;
        } else if (current == mirrorParamCard) {

            return volumeReviewCard;

        } else if (current == interlaceAndOrderCard) {

            return hspUseCard;

        } else if (current == interlaceCard) {

            // The interlace card ends at the review when the type is "Mirror" and at the hot spare
            // pool question otherwise, for example for "Raid".
            if (volumeTypeCard.getType().equals("Mirror")) {
		return volumeReviewCard;
            } else {
		return hspUseCard;
            }

        } else if (current == transLogChooserCard) {
            
            return volumeReviewCard;
        } else if (current == hspUseCard) {

            // The decision number picks the card: 1 leads to hspCard, 2 leads to hspNameCard, and
            // any other value, such as 0, goes straight to the review.
            switch (hspUseCard.getDecision()) {

                case 1: {
                    return hspCard;
                }

                case 2: {
                    return hspNameCard;
                }

                default: {
                    return volumeReviewCard;
                }
            }
        } else if (current == hspCompCard) {
            // Once the hot spare pool components have been chosen, the review follows.
            return volumeReviewCard;
        } else if (current == softPartitionNameCard) {
            return volumeReviewCard;
        }

        // Any other current card gives null, for example the replica, disk set, trans master,
        // concat component, soft partition component and parameter cards, the HSP name card, the
        // HSP card and the review card itself.
        return null;
    }
}
