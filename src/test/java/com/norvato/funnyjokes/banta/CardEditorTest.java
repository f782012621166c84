/*
 * Drives the card editor under Robolectric. Each test opens the first पप्पू joke's editor the way
 * the jokes list does, then presses the size, colour, background, save and share controls. It
 * checks the text view, the background image, the recorded insert or the started intent. Picture
 * loads run off the main thread, so picking a background waits on the image view's drawable.
 */
package com.norvato.funnyjokes.banta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.norvato.funnyjokes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CardEditorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private PreviewActivity card;
    private TextView text;
    private ImageView background;

    /** Opens the card the way the app does: a joke's edit control on the jokes list. */
    private void openCard() throws InterruptedException {
        // Goes through the real edit button, so the intent and the static editMode flag match what
        // the app produces.
        QuotesActivity jokes = TestScreens.openJokes("पप्पू");
        jokes.quotesList.getChildAt(0).findViewById(R.id.buttonEdit).performClick();
        Intent edit = shadowOf(jokes).getNextStartedActivity();

        card = Robolectric.buildActivity(PreviewActivity.class, edit).setup().get();
        text = card.findViewById(R.id.zoomableTextView);
        background = card.findViewById(R.id.imageViewBg);
        // The card starts with the joke text carried in the intent's "quote" extra.
        assertEquals(edit.getStringExtra("quote"), text.getText().toString());
    }

    /**
     * getTextSize returns pixels, so expected sizes in sp are scaled by the display's
     * scaledDensity.
     */
    private float sp(float size) {
        return size * context.getResources().getDisplayMetrics().scaledDensity;
    }

    private void pickPicture(int number) throws InterruptedException {
        card.findViewById(R.id.imgBtnBg).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Thumbnail ids are looked up by name, so picture 5 is the view with id imageSelect5 in
        // the dialog.
        dialog.findViewById(card.getResources().getIdentifier("imageSelect" + number, "id", card.getPackageName())).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on the drawable keeps the later checks from racing the picture load.
        TestScreens.waitUntil(() -> background.getDrawable() != null);
    }

    @Test
    public void sizeColourAndPictureChangeTheCard() throws InterruptedException {
        openCard();
        assertEquals(sp(18), text.getTextSize(), 0.01);
        card.findViewById(R.id.imgBtnSize).performClick();
        // One press of the size button adds 4 sp, so 18 becomes 22.
        assertEquals(sp(22), text.getTextSize(), 0.01);

        card.findViewById(R.id.imgBtnColor).performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        int picked = ((ColorPicker) colours.findViewById(R.id.picker)).getColor();
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so anything the confirm queued has run before the colour is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, text.getCurrentTextColor());

        pickPicture(5);
        assertEquals("photo_5", card.backgroundId);

        card.findViewById(R.id.imgBtnBg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_PICK, shadowOf(card).getNextStartedActivity().getAction());
    }

    @Test
    public void saveInsertsJpegAndShareSendsItThroughTheFileProvider() throws InterruptedException {
        openCard();
        card.findViewById(R.id.imgBtnSave).performClick();

        // Robolectric's content resolver records inserts; the first one is the saved image.
        ContentValues saved = shadowOf(card.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.pathtext)).getText().toString().contains("HindiJokes_"));

        dialog.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The shared stream is a content URI whose authority is the package name, so the file is
        // reached through the app's provider rather than by a file path.
        assertEquals(context.getPackageName(), stream.getAuthority());
    }

    @Test
    public void sizeWrapsAndUnsetColourDependsOnBackground() throws InterruptedException {
        openCard();
        // Five presses climb through 22, 26, 30, 34 to 38 sp; the sixth wraps back to 14, the
        // bottom of the range.
        for (int i = 0; i < 5; i++) {
            card.findViewById(R.id.imgBtnSize).performClick();
        }
        assertEquals(sp(38), text.getTextSize(), 0.01);
        card.findViewById(R.id.imgBtnSize).performClick();
        assertEquals(sp(14), text.getTextSize(), 0.01);

        // With no colour chosen, the text is black on the empty background and turns white once a
        // picture is set.
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        pickPicture(1);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }

    @Test
    public void galleryResultWithoutDataChangesNothing() throws InterruptedException {
        openCard();
        float size = text.getTextSize();
        // A gallery result whose intent carries no data must leave the text size and the empty
        // background untouched.
        card.onActivityResult(2, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(size, text.getTextSize(), 0.01);
        assertNull(background.getDrawable());
    }
}
