/*
 * Lets the user style one quote, taken from the intent extra "quote", and export it as a JPEG
 * image. onCreate applies the stored theme, wires the four toolbar buttons to onClick, and
 * resetDefaults puts the preview into its plain state. The background, colour and size actions
 * change the shared fields backgroundId, textColor and sizeIndex, and applyTextStyle and
 * applyBackground copy them onto the views. Saving captures quoteLayout's drawing cache and stamps
 * the app name near its bottom edge. It writes the image through MediaStore on API 29 and above,
 * or to a folder on external storage below that. showSaveDialog then offers to open an image
 * picker or to share a cached copy through FileProvider.
 */
package com.norvato.funnyjokes.banta;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.norvato.funnyjokes.R;
import com.norvato.funnyjokes.banta.newjokes.utils.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

@SuppressLint("ResourceType")
public class PreviewActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * The quote the user can drag around; onTouch moves it directly by setting its x and y.
     */
    private TextView quoteText;
    private ImageView backgroundView;
    /**
     * Made visible only briefly, inside prepareWatermarkCache.
     */
    private TextView watermarkView;
    /**
     * The view captured into the saved bitmap, so the saved image shows whatever it holds at save
     * time, including where the quote was dragged.
     */
    private ConstraintLayout quoteLayout;

    private String quote;
    /**
     * Holds either "plain" or a drawable name "photo_N" with N from 1 to 30, set by tapping a
     * thumbnail; applyTextStyle and applyBackground both branch on it.
     */
    public String backgroundId;
    /**
     * -1 is the sentinel set by resetDefaults: on the plain background applyTextStyle shows it as
     * black, and showColorDialog starts the picker at a fixed colour instead.
     */
    private int textColor;

    /**
     * Index into textSizes; starting at 1 means 18.
     */
    private int sizeIndex = 1;
    /**
     * Passed to TextView.setTextSize(float), which reads them as sp.
     */
    private final int[] textSizes = {14, 18, 22, 26, 30, 34, 38};

    private Typeface typeface;
    /**
     * Set on ACTION_DOWN and added to the raw finger position on each ACTION_MOVE.
     */
    float dragOffsetX;
    float dragOffsetY;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before the layout is inflated so the views pick up its
        // attributes; blue mode wins over night mode when both are on.
        ThemePrefs themePrefs = new ThemePrefs(getApplicationContext());
        if (themePrefs.getBlueMode()) {
            setTheme(R.style.BlueTheme);
        } else if (themePrefs.getNightMode()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.AppTheme);
        }

        setContentView(R.layout.preview_main);
        super.onCreate(savedInstanceState);
        quote = getIntent().getStringExtra("quote");

        ImageView colorButton = findViewById(R.id.imgBtnColor);
        ImageView backgroundButton = findViewById(R.id.imgBtnBg);
        ImageView saveButton = findViewById(R.id.imgBtnSave);
        ImageView sizeButton = findViewById(R.id.imgBtnSize);

        quoteText = findViewById(R.id.zoomableTextView);
        watermarkView = findViewById(R.id.textViewWaterMark);
        backgroundView = findViewById(R.id.imageViewBg);
        quoteLayout = findViewById(R.id.quoteFrame);

        colorButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        sizeButton.setOnClickListener(this);

        // Must run after every findViewById above, because it calls applyBackground and sets text
        // and a touch listener on quoteText.
        resetDefaults();

        // Assigned after resetDefaults, so nothing reached from resetDefaults may use
        // adCounter.
        adCounter = new UserPrefs(this);
    }

    /**
     * Uses request code 2; onActivityResult does not check the code, so any returned image URI is
     * loaded.
     */
    public void openGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Returns true when both storage permissions are already held. Otherwise it asks for them with
     * request code 1 and returns the field's current value, so this press saves only if an earlier
     * call recorded a grant.
     */
    public boolean checkStoragePermission() {

        // Below Jelly Bean the array stays empty, hasPermissions returns true for it, and no
        // prompt is shown.
        String[] permissions = new String[]{};
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        if (!hasPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    /**
     * Written only in checkStoragePermission, and only ever set to true.
     */
    boolean hasPermission = false;

    /**
     * Stops at the first permission that is not granted; an empty array yields true.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any returned intent that carries a data URI is treated as a picked image, whatever
        // requestCode and resultCode are.
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {

                RequestBuilder<Drawable> request = Glide.with(this).load(data);
                request.thumbnail(0.3f);
                request.diskCacheStrategy(DiskCacheStrategy.ALL).into(backgroundView);

                // Resets the size to textSizes[1] (18) without touching sizeIndex. If sizeIndex
                // was 4 (30), the text now shows 18 and the next size press moves to index 5 (34).
                quoteText.setTextSize(textSizes[1]);
            }
        }
    }

    /**
     * Forwards the dialog's neutral "gallery" button to onGalleryClicked.
     */
    class GalleryButtonListener implements DialogInterface.OnClickListener {
        GalleryButtonListener() {
        }

        public final void onClick(DialogInterface dialog, int which) {
            onGalleryClicked(dialog, which);
        }
    }

    /**
     * Builds a grid of 30 thumbnails. Tapping one outlines it and records its name in
     * backgroundId. OK applies that choice, Gallery opens the system picker, and Cancel only
     * closes the dialog.
     */
    private void showBackgroundDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.choose_image, null);
        final ImageView selectionView[] = new ImageView[30];

        for (int i = 1; i <= 30; i++) {
            // Both the view id and the drawable are found by name; getIdentifier returns 0 for an
            // unknown name, so imageSelect1 to imageSelect30 and photo_1 to photo_30 must all
            // exist.
            ImageView imgSelect = view.findViewById(getResources().getIdentifier("imageSelect" + i, "id", getPackageName()));
            Glide.with(this).load(getResources().getIdentifier("photo_" + i, "drawable", getPackageName())).into(imgSelect);
            // i runs from 1, while the array index starts at 0.
            selectionView[i - 1] = imgSelect;
        }


        for (final ImageView iv : selectionView) {
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {


                    highlight(view);
                }

                private void highlight(View v) {

                    // k counts positions from 1 in the same order the array was filled; tapping
                    // the third thumbnail sets backgroundId to "photo_3". Matching is by view id,
                    // so each imageSelect id must be distinct.
                    int k = 1;
                    for (ImageView b : selectionView) {
                        if (b.getId() == v.getId()) {
                            b.setBackground(getResources().getDrawable(R.drawable.selected));
                            b.setPadding(5, 5, 5, 5);

                            // backgroundId changes at the tap, before OK is pressed; Cancel does
                            // not restore it, so the next applyTextStyle uses the tapped value.
                            backgroundId = "photo_" + k;
                        } else {
                            b.setBackground(null);
                            b.setPadding(0, 0, 0, 0);
                        }

                        k = k + 1;

                    }
                }
            });
        }

        // Only the positive button calls applyBackground; the negative button has no listener and
        // just dismisses.
        builder.setTitle(getString(R.string.choose_bg)).setView(view).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                onBackgroundSelected(dialog, which);
            }
        }).setNeutralButton(getString(R.string.gallery), new GalleryButtonListener()).setNegativeButton(getString(R.string.cancel), null).create().show();
    }

    public void onBackgroundSelected(DialogInterface dialogInterface, int which) {


        applyBackground();
    }

    public void onGalleryClicked(DialogInterface dialog, int which) {
        openGallery();
    }

    /**
     * Holds the dialog's picker so that the OK handler can read the chosen colour.
     */
    class ColorPickedListener implements DialogInterface.OnClickListener {
        private final ColorPicker colorPicker;

        ColorPickedListener(ColorPicker colorPicker) {
            this.colorPicker = colorPicker;
        }

        public final void onClick(DialogInterface dialog, int which) {
            onColorPicked(this.colorPicker, dialog, which);
        }
    }

    private void showColorDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.choose_color, null);
        ColorPicker picker = view.findViewById(R.id.picker);
        picker.addSVBar(view.findViewById(R.id.svbar));

        // The current colour goes in as the picker's old centre colour; the sentinel -1 makes the
        // picker start from a fixed colour instead of itself.
        picker.setOldCenterColor(textColor);
        if (textColor == -1) {
            picker.setColor(-393216);
        } else {
            picker.setColor(textColor);
        }


        builder.setTitle(getString(R.string.choose_color)).setView(view).setPositiveButton(getString(R.string.ok), new ColorPickedListener(picker)).setNegativeButton(getString(R.string.cancel), null).create().show();
    }

    /**
     * Only getColor() is stored as the new text colour.
     */
    public void onColorPicked(ColorPicker colorPicker, DialogInterface dialogInterface, int which) {

        textColor = colorPicker.getColor();
        // Reapplies the typeface and the size from sizeIndex along with the new colour.
        applyTextStyle();
    }

    /**
     * Steps through textSizes and wraps: index 1 (18) goes to 2 (22), and index 6 (38) goes back
     * to 0 (14).
     */
    private void cycleTextSize() {
        if (sizeIndex == textSizes.length - 1) {
            sizeIndex = 0;
        } else {
            sizeIndex = sizeIndex + 1;
        }
        applyTextStyle();
    }

    private void applyTextStyle() {


        // The sentinel -1 becomes black only on the plain background; on an image background it is
        // passed to setTextColor unchanged.
        if (backgroundId.equals("plain")) {
            if ((textColor == -1)) {
                quoteText.setTextColor(Color.BLACK);
            } else {
                quoteText.setTextColor(textColor);
            }
        } else {
            quoteText.setTextColor(textColor);
        }

        quoteText.setTypeface(typeface);
        quoteText.setTextSize(textSizes[sizeIndex]);
    }

    /**
     * On "plain" it colours backgroundView white. Otherwise it loads the drawable named by
     * backgroundId and resets the text colour and size, using textSizes[1] without changing
     * sizeIndex.
     */
    private void applyBackground() {


        if (backgroundId.equals("plain")) {
            backgroundView.setBackgroundColor(getResources().getColor(R.color.white));

        } else {
            Glide.with(this).load(getResources().getIdentifier(backgroundId, "drawable", getPackageName())).into(backgroundView);
            quoteText.setTextColor(textColor);
            quoteText.setTextSize(textSizes[1]);
        }

        // The frame behind the background is made white in both branches.
        quoteLayout.setBackgroundColor(getResources().getColor(R.color.white));


    }

    /**
     * Shows the watermark, asks quoteLayout for its drawing cache, hides the watermark again and
     * drops the cache; onClick runs this before either save path.
     */
    private void prepareWatermarkCache() {
        watermarkView.setVisibility(View.VISIBLE);
        quoteLayout.getDrawingCache();
        watermarkView.setVisibility(View.INVISIBLE);
        quoteLayout.destroyDrawingCache();
    }

    /**
     * backgroundId must be set before applyBackground, which calls equals on it. The three
     * assignments return the colour, size and background to their starting values.
     */
    private void resetDefaults() {
        backgroundId = "plain";
        textColor = -1;
        sizeIndex = 1;
        applyBackground();
        quoteText.setText(quote);



        // Static flag on QuoteAdapter; when it is set, the quote starts at 18 instead of the
        // layout's own size.
        if (QuoteAdapter.editMode) {
            quoteText.setTextSize(18f);
        }

        // Enables dragging the quote through onTouch.
        quoteText.setOnTouchListener(this);


    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnBg:
                showBackgroundDialog();
                return;
            case R.id.imgBtnColor:
                showColorDialog();
                return;
            case R.id.imgBtnSave:
                prepareWatermarkCache();
                // Above P, that is API 29 and later, the MediaStore path runs with no storage
                // permission check. Below it, nothing is saved on this press unless
                // checkStoragePermission returns true.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
                    saveImageNew(quoteLayout);
                } else if (checkStoragePermission()) {
                    saveImageOld(quoteLayout);
                }
                return;
            case R.id.imgBtnSize:
                cycleTextSize();
                return;
            default:
                return;
        }
    }

    UserPrefs adCounter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        adCounter.getAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * On down it stores the
     * offset between the view's position and the finger. On move it places the view at the finger
     * plus that offset, with zero duration so it follows the finger immediately. Up and any other
     * action return false.
     */
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Offsets use raw screen coordinates. A view at x 100 touched at raw x 250 gives
                // -150; moving the finger to raw x 300 places the view at 150, so the point
                // grabbed stays under the finger.
                this.dragOffsetX = view.getX() - event.getRawX();
                this.dragOffsetY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            default:
                return false;
            case MotionEvent.ACTION_MOVE:
                view.animate().x(event.getRawX() + this.dragOffsetX).y(event.getRawY() + this.dragOffsetY).setDuration(0).start();
                break;
        }
        return true;
    }

    /**
     * Captures the view's drawing cache and draws the app name on it. It inserts a pending
     * MediaStore row, writes the JPEG through the row's URI and then clears the pending flag. On
     * success it shows showSaveDialog; on a null bitmap or an IOException it shows a failure
     * toast.
     */
    public void saveImageNew(View view) {
        // Turning the cache off and on again discards any earlier capture, so getDrawingCache
        // renders the layout as it is now.
        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(true);

        // This is the bitmap
        Bitmap bitmap = view.getDrawingCache();

        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.image_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // The canvas draws straight into the cache bitmap, so the stamped name ends up in both the
        // saved file and any later shared copy.
        Canvas c = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.white));
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.andika);
        paint.setTypeface(typeface);
        c.drawBitmap(bitmap, 0, 0, paint);
        // Centred horizontally, with the baseline 10 px above the bottom; a 1080 by 1200 view
        // gives (540, 1190).
        c.drawText(getResources().getString(R.string.app_name), view.getWidth()/2, view.getHeight() - 10, paint);


        Uri picturesCollection = MediaStore.Images.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // A relative path under the standard Pictures directory, named after the app; it feeds
        // RELATIVE_PATH below.
        File picturesDir = new File(Environment.DIRECTORY_PICTURES,getString(R.string.app_name));
        ContentResolver resolver = getContentResolver();


        // One timestamp feeds the display name and the date columns, so all of them match.
        long now = System.currentTimeMillis();

// Describe the new image entry.
        ContentValues newMediaItem = new ContentValues();
        newMediaItem.put(MediaStore.Images.Media.DISPLAY_NAME, "HindiJokes_"+now);
        newMediaItem.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        newMediaItem.put(MediaStore.Images.Media.DATE_ADDED,now);
        newMediaItem.put(MediaStore.Images.Media.DATE_MODIFIED,now);
        newMediaItem.put(MediaStore.Images.Media.SIZE,bitmap.getByteCount());
        newMediaItem.put(MediaStore.Images.Media.WIDTH,bitmap.getWidth());
        newMediaItem.put(MediaStore.Images.Media.HEIGHT,bitmap.getHeight());
        newMediaItem.put(MediaStore.Images.Media.RELATIVE_PATH,picturesDir+"/");
        // While IS_PENDING is 1, other apps do not see the item; it is cleared only after the
        // bytes are written.
        newMediaItem.put(MediaStore.MediaColumns.IS_PENDING,1);

// Keeps a handle to the new image's URI so it can be written and updated.
        Uri mediaContentUri = resolver.insert(picturesCollection, newMediaItem);


            try {
                // openOutputStream can throw FileNotFoundException, which is an IOException, so it
                // lands in the catch below.
                OutputStream outputStream = resolver.openOutputStream(mediaContentUri, "w");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
                Toast.makeText(this, R.string.successfully_saved,Toast.LENGTH_SHORT).show();
                // Clearing the values first means the update changes only IS_PENDING.
                newMediaItem.clear();
                newMediaItem.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(mediaContentUri, newMediaItem, null, null);
                // The path string is shown as display text only and is not used to open the file.
                showSaveDialog(this,bitmap,"Phone"+picturesDir.getAbsolutePath()+"/"+"HindiJokes_"+now+".jpeg");
            } catch (IOException e) {
                Toast.makeText(this, getString(R.string.image_failed),Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }


    }

    /**
     * Used below API 29. It writes the stamped capture to a file in a folder at the root of
     * external storage, asks the media scanner to index it, then shows showSaveDialog.
     */
    public void saveImageOld(View view) {

        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/HindiJokes");
        if (!myDir.exists()) {
            // mkdir creates only this last folder; its parent is the external storage root.
            myDir.mkdir();
        }
        long now = System.currentTimeMillis();

        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();

        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.image_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        Canvas c = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.white));
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.andika);
        paint.setTypeface(typeface);
        c.drawBitmap(bitmap, 0, 0, paint);
        c.drawText(getResources().getString(R.string.app_name), view.getWidth()/2, view.getHeight() - 10, paint);



        // A name built from the current millisecond is normally new; the exists and delete step
        // covers a clash within the same millisecond.
        File imageFile = new File(myDir.getAbsolutePath()+"/HindiJokes_"+now+".jpeg");
        try {
            // Replace any existing file
            if (imageFile.exists())
                imageFile.delete();
            imageFile.createNewFile();

            try {
                // Write data to file
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
                Toast.makeText(this, R.string.successfully_saved, Toast.LENGTH_SHORT).show();

                // Scanning adds the file to the media index so gallery apps can list it; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                showSaveDialog(this,bitmap,imageFile.getAbsolutePath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the bitmap as a JPEG named by a random UUID into a "share" folder under the app's
     * private files directory. It returns the absolute path, or null on an IOException.
     */
    private String saveToCache(Context context, Bitmap bitmap) {


        FileOutputStream outputStream;
        // A fresh name for each share means an earlier file is not overwritten while another app
        // may still be reading it.
        String name = UUID.randomUUID().toString();
        File myDir = new File(context.getFilesDir(), "share");
        if (!myDir.exists()) {
            myDir.mkdir();
        }

        // No text is drawn here; the bitmap that comes in from the save paths already carries the
        // app name.
        Canvas c = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.white));
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
        c.drawBitmap(bitmap, 0, 0, paint);

        if (bitmap == null) {
            Toast.makeText(context, "Image failed", Toast.LENGTH_SHORT).show();
            return null;
        }
        File imageFile = new File(myDir, name + ".jpeg");
        try {
            // Replace any existing file
            if (imageFile.exists())
                imageFile.delete();
            imageFile.createNewFile();

            try {
                // Write data to file
                outputStream = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return imageFile.getAbsolutePath();
    }

    /**
     * Shows the saved path with three buttons: Open launches an image picker, Share sends a cached
     * copy of the same bitmap, and Close dismisses.
     */
    public void showSaveDialog(Context context, Bitmap bitmap,String path){

        final Dialog dialog = new Dialog(this, R.style.WideDialog);
        dialog.setCancelable(true);
        // A window feature has to be requested before setContentView, which is why this comes
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save_share);

        Button btnOpen = dialog.findViewById(R.id.btn_open);
        Button btnShare = dialog.findViewById(R.id.btn_share);
        Button btnClose = dialog.findViewById(R.id.btn_close);
        TextView txtPath = dialog.findViewById(R.id.pathtext);
        txtPath.setText("Path :- "+path);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Started with startActivity rather than for a result, so whatever the user picks
                // is not returned to this screen.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivity(intent);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                shareImage(context,bitmap);
            }
        });


        dialog.show();



    }



    public void shareImage(Context context, Bitmap bitmap) {

        // saveToCache returns null on a write failure, and then nothing is shared.
        String path = saveToCache(context, bitmap);
        if (path != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            // The FileProvider authority is the package name, so the provider must be declared
            // with that authority and with a path that covers files/share.
            Uri shareUri = FileProvider.getUriForFile(context, context.getPackageName(), new File(path));
            share.setType("image/*");
            // The read grant lets the receiving app open the content URI without any storage
            // permission.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
            try {
                context.startActivity(share);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
