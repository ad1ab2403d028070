/*
 * Runs the flex editor screen, where a canvas view holds text and photo stickers over a background
 * picture and footer panels change whichever sticker is selected. Selection arrives through
 * onStickerSelected, from the sticker listener callbacks, a layer drag or a newly added sticker;
 * it stores selectedSticker, shows one footer for the sticker's type and refreshes the open
 * panel's bars, and every panel handler then reads and writes that one field. The layer list and
 * the canvas share two parallel lists, layersList and addedStickers, kept in the same order with
 * the newest, topmost sticker at index 0. Picking a photo and saving both pass a permission check
 * keyed by request code; picked photos go through a crop screen, and saving may first show an
 * interstitial ad. Text is typed on an in-screen Urdu key pad whose buttons append their tags, not
 * their labels, to the edit field.
 */
package com.lantelix.pmln.urduflexmaker;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lantelix.pmln.urduflexmaker.coloradapter.ColorPanelAdapter;
import com.lantelix.pmln.urduflexmaker.flex.FlexAdapter;
import com.lantelix.pmln.urduflexmaker.fontadapter.FontAdapter;
import com.lantelix.pmln.urduflexmaker.fontadapter.FontClickListener;
import com.lantelix.pmln.urduflexmaker.horizontaladapter.HorizontalColorPanelAdapter;
import com.lantelix.pmln.urduflexmaker.layeradapter.EditorCallBackListener;
import com.lantelix.pmln.urduflexmaker.layeradapter.LayersListAdapter;
import com.lantelix.pmln.urduflexmaker.listener.FlexClickListener;
import com.lantelix.pmln.urduflexmaker.shapeadapter.ShapeAdapter;
import com.lantelix.pmln.urduflexmaker.stickercontrol.StickerImageView;
import com.lantelix.pmln.urduflexmaker.stickercontrol.StickerTextView;
import com.lantelix.pmln.urduflexmaker.stickercontrol.stickerutil.Sticker;
import com.lantelix.pmln.urduflexmaker.stickercontrol.stickerutil.StickerOperationListener;
import com.lantelix.pmln.urduflexmaker.util.SaveStorageUtil;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Main Activity of Flex Maker Application for Editing and Customization
 */

public class FlexEditActivity extends AppCompatActivity implements View.OnClickListener, StickerOperationListener, EditorCallBackListener {
    public static final String TAG = "FlexEditActivity";
    /**
     * One open flag per text footer panel, plus txtMenuOpen for the text footer itself and
     * layerPanelOpen for the side layer list. The close helpers use an else-if chain that closes
     * only the first open panel, so the code keeps at most one of these panel flags true at a
     * time.
     */
    private boolean colorTxtPanelOpen, controlTxtPanelOpen, alignTxtPaneOpen, gredientTxtPaneOpen,
            opacityTxtPanelOpen, resizeTxtPanelOpen, rotateTxtPanelOpen, txtMenuOpen,
            spaceTxtPanelOpen, shadowTxtPanelOpen, strokeTxtPanelOpen, fontTxtPanelOpen, layerPanelOpen;
    /**
     * Open flags for the photo sticker footer and its six panels; as with the text flags, at most
     * one panel flag is kept true so that closeLogoBarFooter and openExistingLogoBarMenu can stop
     * at the first match.
     */
    private boolean logoMenuOpen, logoXPanelOpen, logoYPaneOpen, logoZPanelOpen,
            logoResizePaneOpen, logopacityPanelOpen, logoColorPanelOpen;
    /**
     * Open flags for the background picker and the shape picker; both are cleared by their close
     * helpers and checked before a picker is rebuilt.
     */
    private boolean bgCollectionOpen, shapePanelOpen;
    /**
     * Edit field the Urdu key pad writes into; it is set in urduKeyPad, so it stays null until the
     * pad has been shown once.
     */
    private EditText mEditText;
    /**
     * Thirty-one key buttons, filled in setKeyboardKeys in the same index order as the sL and cL
     * arrays, so mB[x] always shows and types entry x of the active set.
     */
    private Button mB[] = new Button[31], mBSpace, mBChange, mBack, mNum;
    /**
     * Stays null until the edit field is first touched, which is why onBackPressed and the popup
     * buttons check it for null before hiding it.
     */
    private RelativeLayout urduKeyBoard;
    /**
     * Shifted key set with 31 entries, one per mB button; changeShiftONLetters and
     * changeShiftONTags copy entry x to button x as label and tag.
     */
    private String sL[] = {"\u0622", "\u0628", "\u062b", "\u0688", "\u0651", "\u064b", "\u063a", "\u062d", "\u064d",
            "\u0636", "\u062e", "\u0644", "\u064b", "\u06ba", "\u06c3", "\u067e", "\u0642", "\u0691", "\u0635",
            "\u0679", "\u0626", "\u0638", "\u0624", "\u0698", "\u06d2", "\u0630", "\u2018\u00a0", "\u2019", "\u061f",
            ".", ","};
    /**
     * Unshifted key set, also 31 entries in button order; it is the set shown when the pad opens,
     * because addTxtPopup tags the change key "shifton" before setKeyboardKeys runs.
     */
    private final String cL[] = {"\u0627", "\u0628", "\u0686", "\u062f", "\u0639", "\u0641", "\u06af", "\u06be",
            "\u06cc", "\u062c", "\u06a9", "\u0644", "\u0645", "\u0646", "\u0647", "\u067e", "\u0642", "\u0631",
            "\u0633", "\u062a", "\u0621", "\u0637", "\u0648", "\u0634", "\u06d2", "\u0632", "\u2018\u00a0", "\u2019",
            "\u061f", ".", ","};
    /**
     * Canvas whose background is the flex picture and whose children are the stickers; its drawing
     * cache becomes the saved image.
     */
    private RelativeLayout canvasSaveView;
    /**
     * Display size in pixels, read once in initialScreenArea and used to scale backgrounds, size
     * the picker grid, bound photo resizing and place new text.
     */
    private int screenHeight, screenWidth;
    /**
     * Layer list row the dragged item currently sits on; it lets each drag step swap only two
     * neighbouring stickers instead of reordering from scratch.
     */
    private int startPosition = 0;
    /**
     * Palette for the grid color panels, indexed by adapter position. Positions 0 and 1 are
     * handled separately by the click listeners (picker, and no-op or clear), so their empty
     * entries never reach Color.parseColor.
     */
    private final String[] colorCode = {"", "", "#ffffff", "#cccccc", "#999999", "#666666",
            "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b", "#ccff66", "#adff2f",
            "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc",
            "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999",
            "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
    /**
     * Palette for the horizontal shadow and stroke color strips; the adapter position indexes this
     * array directly, so the strip's item order must match it.
     */
    private final String[] horizontalColorCode = {"#ffffff", "#cccccc", "#999999", "#666666",
            "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b", "#ccff66", "#adff2f",
            "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc",
            "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999",
            "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
    /**
     * Edit field of the add/edit text popup; the OK handler reads its text to create a sticker or
     * update the selected one.
     */
    private EditText popUpEditTxt1;

    /**
     * Adapter for the draggable layer list; it is given both parallel lists and reports lock,
     * visibility and delete taps back through the EditorCallBackListener methods.
     */
    private LayersListAdapter layersListAdapter;
    /**
     * selectedSticker is the one every panel acts on, or null when nothing is selected;
     * lastSelectedSticker only serves onStickerSelected to compare the old and new sticker types.
     */
    private Sticker lastSelectedSticker, selectedSticker;
    /**
     * One entry per sticker, inserted at index 0 alongside addedStickers, so an index in this list
     * names the same sticker in both lists.
     */
    private ArrayList<Pair<Long, String>> layersList;
    /**
     * Sticker views in layer order, index 0 topmost; swapViews rebuilds the canvas from this list,
     * so it also decides drawing order.
     */
    private ArrayList<View> addedStickers;

    private AdView adView;
    /**
     * Null until an ad has loaded and again once it has been shown or has failed;
     * onPermissionGranted uses that null test to choose between showing the ad and saving straight
     * away.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flag hides the status bar, so the window covers the whole display whose size
        // initialScreenArea then reads.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_flex_edit);

        // Both ad setups need the inflated layout, so they run after setContentView; the
        // interstitial loads asynchronously and may still be null at the first save.
        adMobBanner();
        loadAdsMobInterstitialAd();
        // Screen size and the canvas must be set before initLayersComponents, because bgBox uses
        // screenWidth to size the picker cells and its click listener draws into canvasSaveView.
        initialScreenArea();

        initLayersComponents();

        // The top bar buttons all share onClick, which dispatches on the view id; the key pad
        // buttons are added to the same dispatcher later in setKeyboardKeys.
        findViewById(R.id.addFlexBtn).setOnClickListener(this);
        findViewById(R.id.addImageBtn).setOnClickListener(this);
        findViewById(R.id.addTxtBtn).setOnClickListener(this);
        findViewById(R.id.addShapeBtn).setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);
        findViewById(R.id.layerOpenImage).setOnClickListener(this);

    }

    //Picked gallery image is passed on to the crop screen.
    ActivityResultLauncher<Intent> galleryLogoResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Data is null when the user backs out of the chooser, and nothing is launched
                    // then.
                    if (result.getData() != null) {
                        // The returned intent keeps the picked image's data and is retargeted at
                        // the crop screen, so the crop activity receives the selection unchanged.
                        result.getData().setClass(FlexEditActivity.this, CropImageActivity.class);
                        cropLogoResultLauncher.launch(result.getData());
                    }
                }
            });

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires; the gallery callback above can reference it because that
     * callback runs only later.
     */
    ActivityResultLauncher<Intent> cropLogoResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getData() != null) {
                    try {
                        // The crop screen returns the image as encoded bytes under "BytesImage"; a
                        // missing extra or undecodable bytes are dropped silently.
                        byte[] btm = result.getData().getByteArrayExtra("BytesImage");
                        if (btm != null) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(btm, 0,
                                    btm.length);
                            if (bitmap != null) {
                                // The flag was set just before the picker opened: true from the
                                // background gallery button, false from the add image button, so
                                // one crop result path serves both.
                                if (ConstantData.IS_BG_PHOTO) {
                                    // Background photos are fitted into a box of full screen width
                                    // and half screen height; on a 1080 by 2340 display that box
                                    // is 1080 by 1170.
                                    Bitmap dstBmp = ConstantData.createScaledBitmap(
                                            bitmap, ScalingUtility.ScalingLogic.FIT,
                                            screenWidth, screenHeight / 2);
                                    BitmapDrawable ob = new BitmapDrawable(getResources(),
                                            dstBmp);
                                    canvasSaveView.setBackground(ob);
                                } else {
                                    // Any other crop result becomes a new photo sticker at the top
                                    // of the layer order.
                                    addLogoImageOnCanvas(bitmap);
                                }
                            }
                        }
                    } catch (OutOfMemoryError ex) {
                        // Decoding or scaling a large image can run out of memory; the error is
                        // only logged and the canvas keeps its state.
                        Log.d("AddImage", ex.toString());
                    }
                }
            });

    private void initialScreenArea() {
        //To find screen screen height and width.
        DisplayMetrics metrics = new DisplayMetrics();
        // Full display metrics, taken after the fullscreen flag so the height includes the status
        // bar area.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        //initializing Drawing Canvas area.
        canvasSaveView = findViewById(R.id.saveView);
        // A tap on empty canvas reaches onClick and clears the selection, hiding the sticker's
        // controls.
        canvasSaveView.setOnClickListener(this);
    }

    private void initLayersComponents() {
        // Both lists start empty and are passed by reference to the adapter, so later inserts and
        // removals here are what the layer list shows after notifyDataSetChanged.
        layersList = new ArrayList<>();
        addedStickers = new ArrayList<>();
        initLayersView();
        // The background picker opens at start, which also sets bgCollectionOpen so the add flex
        // button does nothing until another footer closes it.
        bgBox();
    }

    private void initLayersView() {
        // The adapter shares these list objects, so the activity and the adapter must change them
        // together and in the same order.
        layersListAdapter = new LayersListAdapter(layersList, addedStickers);
        layersListAdapter.setLayersButtonClickListener(this);
        DragListView mDragListView = findViewById(R.id.layers_list);
        mDragListView.setLayoutManager(new LinearLayoutManager(this));
        mDragListView.setAdapter(layersListAdapter, false);
        // Layers reorder only vertically, matching the single column layout manager.
        mDragListView.setCanDragHorizontally(false);
        mDragListView.setDragListListener(new DragListView.DragListListener() {

            @Override
            public void onItemDragStarted(int position) {
                // Starting a drag on an unlocked layer selects its sticker; a locked one can still
                // be moved but is not selected.
                if (!((Sticker) addedStickers.get(position)).isLocked()) {
                    onStickerSelected((Sticker) addedStickers.get(position));
                }
                // Records where the drag began so onItemDragging can swap relative to the last row
                // passed.
                startPosition = position;
            }

            @Override
            public void onItemDragging(int itemPosition, float x, float y) {
                // Each time the item crosses into a new row, the sticker there is swapped with the
                // dragged one and startPosition follows. Dragging from row 0 to row 2 swaps 0 with
                // 1, then 1 with 2, leaving the sticker at index 2.
                if (itemPosition != startPosition) {
                    swapViews(canvasSaveView, startPosition, itemPosition);
                    startPosition = itemPosition;
                }
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
            }
        });
    }

    private void swapViews(ViewGroup parent, int firstViewPosition, int swapViewPosition) {
        // The canvas is rebuilt from scratch after the swap; only child views are removed, so the
        // background drawable set on the canvas stays.
        parent.removeAllViews();
        Collections.swap(addedStickers, firstViewPosition, swapViewPosition);
        // Children are added from the last list index to the first, so index 0 is added last and
        // drawn on top, matching the layer list's top row.
        for (int i = addedStickers.size() - 1; i >= 0; i--) {
            parent.addView(addedStickers.get(i));
        }
    }

    private void adMobBanner() {
        // The banner is created in code and placed into the ad container from the layout; its unit
        // id comes from string resources.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner));
        LinearLayout linearLayout = findViewById(R.id.adLayoutLogoScreen);
        linearLayout.addView(adView);

        AdRequest request = new AdRequest.Builder()
                .build();

        // The load is asynchronous; onPause, onResume and onDestroy forward lifecycle calls to
        // this same adView.
        adView.loadAd(request);
    }

    //Loads the interstitial ad that is shown before saving.
    private void loadAdsMobInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loaded once from onCreate; the callback below wires the save to the ad's dismissal, and
        // no reload happens in this class, so after one ad is used later saves go straight to
        // saveImageInSdCard.
        InterstitialAd.load(this, getResources().getString(R.string.intersial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                // The full screen callback is what finishes a save started in onPermissionGranted,
                // so it must be attached before show is called.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        // The save runs after the ad closes so the capture happens with the editor
                        // visible again.
                        saveImageInSdCard();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show: the save runs at once.
                        Log.d("TAG", "The ad failed to show.");
                        // Clearing the reference makes the next save skip the ad and save at once.
                        mInterstitialAd = null;
                        saveImageInSdCard();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                // A failed load leaves the field null, so saves proceed without an ad.
                mInterstitialAd = null;
            }
        });
    }

    //Click Event For Flex Bar Menu Items.
    @Override
    public void onClick(View view) {
        // The background picker opens only if it is not already open; the other three footers are
        // closed first so only one footer shows at a time.
        if (view.getId() == R.id.addFlexBtn) {
            if (!bgCollectionOpen) {
                closeLogoBarFooter(0);
                closeTxtBarFooter(0);
                closeShapeBarFooter();
                bgBox();
            }
        } else if (view.getId() == R.id.addImageBtn) {
            // Marks the coming crop result as a sticker, not a background; request code 6 means
            // pick an image.
            ConstantData.IS_BG_PHOTO = false;
            String[] str = {Manifest.permission.READ_EXTERNAL_STORAGE};
            askForPermissions(str, 6);
        } else if (view.getId() == R.id.addTxtBtn) {
            // Null text and false open the popup in add mode with an empty field.
            addTxtPopup(null, false);
        } else if (view.getId() == R.id.addShapeBtn) {
            // Same one-footer rule as the background picker, with the shape grid opened last.
            if (!shapePanelOpen) {
                closeLogoBarFooter(0);
                closeTxtBarFooter(0);
                closeBgFooter();
                shapePopup();
            }
        } else if (view.getId() == R.id.saveBtn) {
            // An empty layer list means no stickers, so there is nothing to capture.
            if (layersList.size() > 0) {
                // Selection is cleared first so the selected sticker's controls are hidden before
                // the canvas is captured; request code 7 means save.
                clearSelection();
                String[] str = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                askForPermissions(str, 7);
            } else {
                Toast.makeText(this, "Nothing to save.", Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.saveView) {
            // Tapping the canvas outside any sticker deselects.
            clearSelection();
        } else if (view.getId() == R.id.layerOpenImage) {

            // Toggles the side layer list; closing animates it away and hides it only when the
            // animation ends.
            if (layerPanelOpen) {
                Animation aniSlide = AnimationUtils.loadAnimation(this, R.anim.left_slide_close);
                findViewById(R.id.layers_list).startAnimation(aniSlide);
                findViewById(R.id.layerOpenImage).startAnimation(aniSlide);
                layerPanelOpen = false;
                // The listener is attached after startAnimation, which still works because the
                // animation runs on later frames; the list is set GONE at its end so it stops
                // taking touches.
                aniSlide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.layers_list).setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else if (layersList.size() > 0) {
                // Opening is refused when there are no layers, and the toast below is shown
                // instead.
                Animation aniSlide = AnimationUtils.loadAnimation(this, R.anim.left_slide_open);
                findViewById(R.id.layers_list).setVisibility(View.VISIBLE);
                findViewById(R.id.layers_list).startAnimation(aniSlide);
                findViewById(R.id.layerOpenImage).startAnimation(aniSlide);
                layerPanelOpen = true;
            } else {
                Toast.makeText(this, "No Sticker Found in Layer.", Toast.LENGTH_LONG).show();
            }

        } else if (view.getId() == R.id.xChange) {
            // The change key's tag holds the current shift state: "shiftoff" switches to the sL
            // set, "shifton" switches back to the cL set, and each pair of calls flips the tag for
            // the next press.
            if (mBChange.getTag().equals("shiftoff")) {
                changeShiftONLetters();
                changeShiftONTags();
            } else if (mBChange.getTag().equals("shifton")) {
                changeShiftOFFLetters();
                changeShiftOFFTags();
            }
        } else if (view.getId() == R.id.xA)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xB)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xC)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xD)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xE)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xF)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xG)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xH)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xI)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xJ)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xK)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xL)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xM)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xN)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xO)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xP)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xQ)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xR)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xS)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xT)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xU)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xV)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xW)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xX)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xY)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xZ)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xS2)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xS3)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xS4)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xS5)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xS6)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xSpace)
            addTextToEditBox(view);
        else if (view.getId() == R.id.xBack)
            removeCh(view);

        else if (view.getId() == R.id.xNum) {
            // The number key hands input back to the system keyboard: the Urdu pad hides and the
            // field becomes focusable again; the next touch on the field brings the Urdu pad back,
            // since its touch listener turns focus off again.
            if (urduKeyBoard.getVisibility() == View.VISIBLE) {
                urduKeyBoard.setVisibility(View.GONE);
                mEditText.setFocusableInTouchMode(true);
                showKeyBoard(mEditText);
            }
        }
    }

    private static void showKeyBoard(EditText mEditText) {
        // The focus request and showSoftInput are posted so they run after the current click is
        // handled and the field's new focusable state is in place.
        mEditText.post(() -> {
            mEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    /**
     * panelNo names the panel about to open, so it is spared: -1 control, 1 color, 2 align, 4
     * gradient, 5 opacity, 6 resize, 7 rotate, 8 space, 9 shadow, 10 stroke, 11 font. With 0, the
     * whole text footer is hidden and the open panel, whichever it is, is closed too.
     */
    private void closeTxtBarFooter(int panelNo) {
        // Only the value 0 hides the footer bar; the panel numbers close just the panel below.
        if (panelNo == 0 && txtMenuOpen) {
            RelativeLayout mTxtMenuLayout = findViewById(R.id.txtOptionalFooter);
            mTxtMenuLayout.setVisibility(View.GONE);
            txtMenuOpen = false;
        }

        // Closing a panel restores its icon to the unselected image and hides its view; only the
        // first open panel found is closed, which suffices while at most one is open.
        if (controlTxtPanelOpen && panelNo != -1) {
            ImageView imageView = findViewById(R.id.controlImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.controller));
            findViewById(R.id.controlTxtPanelView).setVisibility(View.GONE);
            controlTxtPanelOpen = false;
        } else if (colorTxtPanelOpen && panelNo != 1) {
            ImageView imageView = findViewById(R.id.colorImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.color));
            findViewById(R.id.colorPanelView).setVisibility(View.GONE);
            colorTxtPanelOpen = false;
        } else if (alignTxtPaneOpen && panelNo != 2) {
            ImageView imageView = findViewById(R.id.alignImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.align));
            findViewById(R.id.alignTxtPanelView).setVisibility(View.GONE);
            alignTxtPaneOpen = false;
        } else if (gredientTxtPaneOpen && panelNo != 4) {
            ImageView imageView = findViewById(R.id.gredientImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gradient));
            findViewById(R.id.gredientTxtPanelView).setVisibility(View.GONE);
            gredientTxtPaneOpen = false;
        } else if (opacityTxtPanelOpen && panelNo != 5) {
            ImageView imageView = findViewById(R.id.opacityImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.opcatiy));
            findViewById(R.id.opacityTxtPanelView).setVisibility(View.GONE);
            opacityTxtPanelOpen = false;
        } else if (resizeTxtPanelOpen && panelNo != 6) {
            ImageView imageView = findViewById(R.id.resizeImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.resize));
            findViewById(R.id.resizeTxtPanelView).setVisibility(View.GONE);
            resizeTxtPanelOpen = false;
        } else if (rotateTxtPanelOpen && panelNo != 7) {
            ImageView imageView = findViewById(R.id.rotateImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotation));
            findViewById(R.id.rotateTxtPanelView).setVisibility(View.GONE);
            rotateTxtPanelOpen = false;
        } else if (spaceTxtPanelOpen && panelNo != 8) {
            ImageView imageView = findViewById(R.id.spaceImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.space));
            findViewById(R.id.spaceTxtPanelView).setVisibility(View.GONE);
            spaceTxtPanelOpen = false;
        } else if (shadowTxtPanelOpen && panelNo != 9) {
            ImageView imageView = findViewById(R.id.shadowImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shadow));
            findViewById(R.id.shadowTxtPanelView).setVisibility(View.GONE);
            shadowTxtPanelOpen = false;
        } else if (strokeTxtPanelOpen && panelNo != 10) {
            ImageView imageView = findViewById(R.id.strokeImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.strock));
            findViewById(R.id.strokeTxtPanelView).setVisibility(View.GONE);
            strokeTxtPanelOpen = false;
        } else if (fontTxtPanelOpen && panelNo != 11) {
            ImageView imageView = findViewById(R.id.fontsImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.font));
            findViewById(R.id.fontTxtPanelView).setVisibility(View.GONE);
            fontTxtPanelOpen = false;
        }
    }

    /**
     * Shows the panel whose flag survived, used when the same or another text sticker is selected
     * while the text footer stays open.
     */
    private void openExistingTxtBarMenu() {
        if (controlTxtPanelOpen) {
            findViewById(R.id.controlTxtPanelView).setVisibility(View.VISIBLE);
        } else if (colorTxtPanelOpen) {
            findViewById(R.id.colorPanelView).setVisibility(View.VISIBLE);
        } else if (alignTxtPaneOpen) {
            findViewById(R.id.alignTxtPanelView).setVisibility(View.VISIBLE);
        } else if (gredientTxtPaneOpen) {
            findViewById(R.id.gredientTxtPanelView).setVisibility(View.VISIBLE);
        } else if (opacityTxtPanelOpen) {
            findViewById(R.id.opacityTxtPanelView).setVisibility(View.VISIBLE);
        } else if (resizeTxtPanelOpen) {
            findViewById(R.id.resizeTxtPanelView).setVisibility(View.VISIBLE);
        } else if (rotateTxtPanelOpen) {
            findViewById(R.id.rotateTxtPanelView).setVisibility(View.VISIBLE);
        } else if (spaceTxtPanelOpen) {
            findViewById(R.id.spaceTxtPanelView).setVisibility(View.VISIBLE);
        } else if (shadowTxtPanelOpen) {
            findViewById(R.id.shadowTxtPanelView).setVisibility(View.VISIBLE);
        } else if (strokeTxtPanelOpen) {
            findViewById(R.id.strokeTxtPanelView).setVisibility(View.VISIBLE);
        } else if (fontTxtPanelOpen) {
            findViewById(R.id.fontTxtPanelView).setVisibility(View.VISIBLE);
        } else {
            // With every flag cleared, for example after the footer was closed with panelNo 0, the
            // font panel opens as the default.
            fontTxtPanelView();
        }
    }

    /**
     * Same scheme as closeTxtBarFooter: 0 hides the photo footer and its open panel, and 1 X, 2 Y,
     * 3 Z, 4 resize, 5 opacity, 6 color name the panel to spare.
     */
    private void closeLogoBarFooter(int panelNo) {
        // Only 0 hides the footer bar itself; the else-if chain then closes at most one panel.
        if (panelNo == 0 && logoMenuOpen) {
            RelativeLayout mTxtMenuLayout = findViewById(R.id.logoOptionalFooter);
            mTxtMenuLayout.setVisibility(View.GONE);
            logoMenuOpen = false;
        }
        // Each branch resets the icon to its unselected image, hides the panel and clears its
        // flag.
        if (logoXPanelOpen && panelNo != 1) {
            ImageView imageView = findViewById(R.id.seekBarLogoXImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotatex));
            findViewById(R.id.logoFooterX).setVisibility(View.GONE);
            logoXPanelOpen = false;
        } else if (logoYPaneOpen && panelNo != 2) {
            ImageView imageView = findViewById(R.id.seekBarLogoYImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotatey));
            findViewById(R.id.logoFooterY).setVisibility(View.GONE);
            logoYPaneOpen = false;
        } else if (logoZPanelOpen && panelNo != 3) {
            ImageView imageView = findViewById(R.id.seekBarLogoZImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotation));
            findViewById(R.id.logoFooterZ).setVisibility(View.GONE);
            logoZPanelOpen = false;
        } else if (logoResizePaneOpen && panelNo != 4) {
            ImageView imageView = findViewById(R.id.seekBarLogoSizeImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.resize));
            findViewById(R.id.logoFooterResize).setVisibility(View.GONE);
            logoResizePaneOpen = false;
        } else if (logopacityPanelOpen && panelNo != 5) {
            ImageView imageView = findViewById(R.id.seekBarLogoAlphaImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.opcatiy));
            findViewById(R.id.logoFooterOpacity).setVisibility(View.GONE);
            logopacityPanelOpen = false;
        } else if (logoColorPanelOpen && panelNo != 6) {
            ImageView imageView = findViewById(R.id.logoColorImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.color));
            findViewById(R.id.logoFooterColor).setVisibility(View.GONE);
            logoColorPanelOpen = false;
        }

    }

    private void openExistingLogoBarMenu() {
        if (logoXPanelOpen) {
            findViewById(R.id.logoFooterX).setVisibility(View.VISIBLE);
        } else if (logoYPaneOpen) {
            findViewById(R.id.logoFooterY).setVisibility(View.VISIBLE);
        } else if (logoZPanelOpen) {
            findViewById(R.id.logoFooterZ).setVisibility(View.VISIBLE);
        } else if (logoResizePaneOpen) {
            findViewById(R.id.logoFooterResize).setVisibility(View.VISIBLE);
        } else if (logopacityPanelOpen) {
            findViewById(R.id.logoFooterOpacity).setVisibility(View.VISIBLE);
        } else if (logoColorPanelOpen) {
            findViewById(R.id.logoFooterColor).setVisibility(View.VISIBLE);
        } else {
            // With no panel remembered, the color panel opens as the photo footer's default.
            logoColor();
        }
    }

    /**
     * Clears the flag so bgBox will rebuild and show the picker next time.
     */
    private void closeBgFooter() {
        if (bgCollectionOpen) {
            findViewById(R.id.bgCollView).setVisibility(View.GONE);
            bgCollectionOpen = false;
        }
    }

    /**
     * Clears the flag so shapePopup will rebuild the grid next time.
     */
    private void closeShapeBarFooter() {
        if (shapePanelOpen) {
            findViewById(R.id.shapePanelView).setVisibility(View.GONE);
            shapePanelOpen = false;
        }
    }

    private void bgBox() {
        // The grid and its listeners are rebuilt on every open, and the body is skipped while the
        // picker is already showing.
        if (!bgCollectionOpen) {
            RelativeLayout bgCollView = findViewById(R.id.bgCollView);
            bgCollView.setVisibility(View.VISIBLE);
            bgCollectionOpen = true;

            //Click Event for Inserting BG Images in Canvas Area.
            FlexClickListener flexClickListener = sticker -> {
                // The listener receives a drawable resource id from the adapter; the decoded
                // picture is fitted into the same full width by half height box used for photo
                // backgrounds.
                Bitmap bitmap = BitmapFactory.decodeResource(
                        getResources(), sticker);
                if (bitmap != null) {
                    Bitmap dstBmp = ConstantData.createScaledBitmap(
                            bitmap, ScalingUtility.ScalingLogic.FIT,
                            screenWidth, screenHeight / 2);
                    BitmapDrawable ob = new BitmapDrawable(getResources(),
                            dstBmp);
                    canvasSaveView.setBackground(ob);
                }
            };

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Three columns with a 10 pixel margin each; on a 1080 pixel wide screen each cell is
            // 1080 / 3 - 10 = 350 pixels square.
            int imageSize = (screenWidth / 3) - 10;
            RecyclerView recyclerView = findViewById(R.id.bgBoxRecyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(new FlexAdapter(this, imageSize, imageSize, flexClickListener));

            ImageView bgGalleryBtn = findViewById(R.id.bgGalleryBtn);
            bgGalleryBtn.setOnClickListener(view -> {
                // Sets the flag before asking permission, so the crop result is applied as the
                // canvas background.
                ConstantData.IS_BG_PHOTO = true;
                String[] str = {Manifest.permission.READ_EXTERNAL_STORAGE};
                askForPermissions(str, 6);
            });
        }
    }

    private void shapePopup() {
        // Rebuilds the five-column shape grid each time it opens; a tapped shape id goes to
        // setImageMask, where -1 clears the mask.
        if (!shapePanelOpen) {
            LinearLayout linearLayout = findViewById(R.id.shapePanelView);
            linearLayout.setVisibility(View.VISIBLE);
            shapePanelOpen = true;

            /*
            Click Event for adding shape in image area.
            */
            FlexClickListener flexClickListener = sticker -> setImageMask(sticker);

            RecyclerView recyclerView = findViewById(R.id.shapeRecyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
            recyclerView.setAdapter(new ShapeAdapter(flexClickListener));
        }
    }

    //Method to ask for permission on Android 6 and above
    private void askForPermissions(final String[] permissions, final int requestCode) {
        // Runtime checks apply from API 23; on older versions permissions are granted at install
        // and the action runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkSelfPermission returns 0 for granted and -1 for denied, so the sum stays 0 only
            // when every permission is granted; one denial makes it negative.
            int sum = 0;
            for (String s : permissions) {
                sum += ContextCompat.checkSelfPermission(getApplicationContext(), s);
            }

            // Any denial triggers the system request, and the result comes back through
            // onRequestPermissionsResult with the same request code.
            if (sum != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FlexEditActivity.this, permissions, requestCode);
            } else {
                onPermissionGranted(requestCode);
            }
        } else {
            onPermissionGranted(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same sum test over the results; an empty result array, as happens when the request is
        // interrupted, sums to 0, which the length check below turns into a denial.
        int sum = 0;
        for (int gr : grantResults) {
            sum += gr;
        }
        if (sum == PackageManager.PERMISSION_GRANTED && grantResults.length > 0) {
            onPermissionGranted(requestCode);
        } else {
            // The action is dropped on denial; the user must press the button again to retry.
            Toast.makeText(this, "Permission Denied.", Toast.LENGTH_LONG).show();
        }
    }

    private void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 7:
                // When an interstitial is loaded, the save runs only from
                // onAdDismissedFullScreenContent after the user closes the ad, or from
                // onAdFailedToShowFullScreenContent when it cannot show. When none is
                // loaded, it saves right away.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                } else {
                    saveImageInSdCard();
                }
                break;
            // Code 6 opens a gallery chooser, and the picked image goes through
            // galleryLogoResultLauncher and then the crop screen.
            case 6:
                try {
                    // ACTION_PICK on the external images collection lets the user choose one
                    // stored image.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    Intent intentChooser = Intent.createChooser(
                            intent,
                            "Pick Photo");
                    galleryLogoResultLauncher.launch(intentChooser);
                } catch (Exception e) {
                    // A failure to launch, such as no app able to handle the pick, is only logged.
                    Log.d("Exception", e.toString());
                }
                break;
        }
    }

    private void saveImageInSdCard() {
        // The canvas drawing cache gives a bitmap of its current look, background and visible
        // stickers included, at the view's size.
        canvasSaveView.setDrawingCacheEnabled(true);
        canvasSaveView.buildDrawingCache();
        Bitmap finalScreenBitmap = canvasSaveView.getDrawingCache();
        // A fresh bitmap of the same size and config is made because the cache is owned by the
        // view.
        Bitmap bitmap = Bitmap.createBitmap(finalScreenBitmap.getWidth(), finalScreenBitmap.getHeight(), finalScreenBitmap.getConfig());
        // Filling with white first means areas the canvas left transparent come out white in the
        // saved image instead of clear.
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(finalScreenBitmap, 0, 0, null);
        // The white-backed copy is handed to SaveStorageUtil, which receives the activity as its
        // context.
        new SaveStorageUtil(this, bitmap);
    }

    /**
     * Opens the text footer and, before it, closes the photo, shape and background footers, so one
     * footer shows at a time.
     */
    private void txtBarFooter() {
        if (!txtMenuOpen) {
            // Closing with 0 also clears the photo panel flags, so switching back to a photo
            // sticker later opens its default panel.
            closeLogoBarFooter(0);
            closeShapeBarFooter();
            closeBgFooter();
            RelativeLayout mTxtMenuLayout = findViewById(R.id.txtOptionalFooter);
            mTxtMenuLayout.setVisibility(View.VISIBLE);
            txtMenuOpen = true;

            //Controlling menu item - edit text, copy text and move text position
            ImageView imageView = findViewById(R.id.controlImageView);
            // Each icon opens its panel; the listeners are attached only when the footer opens,
            // which happens after every close.
            imageView.setOnClickListener(view -> controlPanelView());

            //Text Color Menu item
            ImageView colorTxtPanel = findViewById(R.id.colorImageView);
            colorTxtPanel.setOnClickListener(view -> colorPanelView());

            //Text Gradient Menu Item
            ImageView gredientTxtPanel = findViewById(R.id.gredientImageView);
            gredientTxtPanel.setOnClickListener(view -> gredientTxtPanelView());

            //Text Font Menu Item
            ImageView fontsTxtPanel = findViewById(R.id.fontsImageView);
            fontsTxtPanel.setOnClickListener(view -> fontTxtPanelView());

            //Text Align Menu Item
            ImageView alignTxtPanel = findViewById(R.id.alignImageView);
            alignTxtPanel.setOnClickListener(view -> alignTxtPanelView());

            //Text Rotate Menu Item
            ImageView rotateTxtPanel = findViewById(R.id.rotateImageView);
            rotateTxtPanel.setOnClickListener(view -> rotateTxtPanelView());

            //Text Opacity Menu Item
            ImageView opacityTxtPanel = findViewById(R.id.opacityImageView);
            opacityTxtPanel.setOnClickListener(view -> opacityTxtPanelView());

            //Text Size Menu Item
            ImageView resizeTxtPanel = findViewById(R.id.resizeImageView);
            resizeTxtPanel.setOnClickListener(view -> resizeTxtPanelView());

            //Text Shadow Menu Item
            ImageView shadowTxtPanel = findViewById(R.id.shadowImageView);
            shadowTxtPanel.setOnClickListener(view -> shadowTxtPanelView());

            //Text Stroke/border Menu Item
            ImageView strokeTxtPanel = findViewById(R.id.strokeImageView);
            strokeTxtPanel.setOnClickListener(view -> strokeTxtPanelView());

            //Text Space menu Item
            ImageView spaceTxtPanel = findViewById(R.id.spaceImageView);
            spaceTxtPanel.setOnClickListener(view -> spaceTxtPanelView());

        }
    }

    /**
     * Shows the text entry view, in edit mode with txtStr prefilled when isEdited is true,
     * otherwise in add mode with an empty field.
     */
    private void addTxtPopup(final String txtStr, final boolean isEdited) {

        RelativeLayout textLl = findViewById(R.id.keyBoardView);
        // If the entry view is already showing, nothing is rebound, so a second call cannot switch
        // an open popup between add and edit mode.
        if (textLl.getVisibility() == View.GONE) {
            textLl.setVisibility(View.VISIBLE);
            // Brought to front so it draws over the canvas and footers.
            textLl.bringToFront();

            popUpEditTxt1 = findViewById(R.id.editText);
            // Touching the field swaps the system keyboard for the Urdu pad; returning false lets
            // the touch go on to the field.
            popUpEditTxt1.setOnTouchListener((view, motionEvent) -> {
                // Making the field non-focusable keeps the system keyboard from opening on touch.
                popUpEditTxt1.setFocusableInTouchMode(false);
                popUpEditTxt1.setFocusable(false);

                urduKeyBoard = findViewById(R.id.urduKeyBoard);
                if (urduKeyBoard.getVisibility() == View.GONE) {
                    urduKeyBoard.setVisibility(View.VISIBLE);
                    // Tagging the change key "shifton" makes setKeyboardKeys load the cL set, so
                    // the pad always opens unshifted after its first use; on the first touch
                    // mBChange is still null and the tag comes from the layout.
                    if (mBChange != null) {
                        mBChange.setTag("shifton");
                    }
                    // Only runs when the pad was hidden, so each reopen rebinds the key buttons
                    // once.
                    urduKeyPad(popUpEditTxt1);
                }
                return false;
            });

            // Edit mode sets the edit title and the sticker's current text; add mode clears any
            // text left from the last use.
            if (isEdited) {
                TextView textView = findViewById(R.id.titleDialogAddTxt);
                textView.setText(R.string.edit_text_title);
                popUpEditTxt1.setText(txtStr);
            } else {
                ((TextView) findViewById(R.id.titleDialogAddTxt)).setText(R.string.add_text_title);
                popUpEditTxt1.setText("");
            }
            // Rebound on each open, so the handler captures this call's isEdited value.
            findViewById(R.id.txtOK).setOnClickListener(view -> {
                // Empty input shows a toast and keeps the popup open for another try.
                if (popUpEditTxt1.getText().length() > 0) {
                    if (popUpEditTxt1.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(FlexEditActivity.this, "No Text Enter..",
                                Toast.LENGTH_LONG).show();
                    } else {
                        if (isEdited) {
                            // An edit only applies while a text sticker is still selected;
                            // otherwise the popup closes with no change.
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                ((StickerTextView) selectedSticker).onTextEdited(
                                        popUpEditTxt1.getText().toString());
                            }
                        } else {
                            // A new text sticker is made at the top of the layer order and
                            // selected.
                            FlexEditActivity.this.onTextAdded(popUpEditTxt1.getText().toString());
                        }

                        // Both the Urdu pad and the entry view are hidden after a successful OK;
                        // urduKeyBoard is null if the field was never touched.
                        if (urduKeyBoard != null
                                && urduKeyBoard.getVisibility() == View.VISIBLE) {
                            urduKeyBoard.setVisibility(View.GONE);
                        }
                        if (textLl.getVisibility() == View.VISIBLE) {
                            textLl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Toast.makeText(FlexEditActivity.this, "No Text Enter..",
                            Toast.LENGTH_LONG).show();
                }
            });
            // Cancel hides the pad and the entry view and leaves every sticker unchanged.
            findViewById(R.id.txtCancel).setOnClickListener(view -> {
                if (urduKeyBoard != null
                        && urduKeyBoard.getVisibility() == View.VISIBLE) {
                    urduKeyBoard.setVisibility(View.GONE);
                }
                if (textLl.getVisibility() == View.VISIBLE) {
                    textLl.setVisibility(View.GONE);
                }
            });

        }
    }

    public void onTextAdded(String text) {
        int left = screenWidth / 2;
        int top = screenHeight / 6;

        // The activity becomes the sticker's listener, so taps, closes and zooms on it come back
        // to onStickerSelected, onStickerClosed and onStickerZoom.
        StickerTextView stickerTextView = new StickerTextView(FlexEditActivity.this);
        stickerTextView.setStickerOperationListener(FlexEditActivity.this);
        stickerTextView.setText(text);
        // Appended last among the canvas children, so it draws on top, matching its insertion at
        // index 0 of addedStickers.
        canvasSaveView.addView(stickerTextView);

        stickerTextView.requestLayout();
        // The generated view id serves as the layer entry's unique key; every text layer gets the
        // same label "Item 1".
        Long id = (long) View.generateViewId();
        Pair<Long, String> layer = new Pair<>(id, "Item 1");
        // Inserted at index 0 in both lists, in step, so the new text is the top layer in the list
        // and on the canvas.
        layersList.add(0, layer);
        layersListAdapter.notifyDataSetChanged();
        addedStickers.add(0, stickerTextView);
        // Selecting the new sticker opens the text footer with its default or remembered panel.
        onStickerSelected(stickerTextView);
    }


    /**
     * Opens the control panel and binds its edit, move and copy buttons; each handler works only
     * on a selected text sticker and toasts otherwise.
     */
    private void controlPanelView() {
        if (!controlTxtPanelOpen) {
            // -1 spares this panel, so whichever other text panel is open gets closed.
            closeTxtBarFooter(-1);
            LinearLayout linearLayout = findViewById(R.id.controlTxtPanelView);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.controlImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.controles_click));
            controlTxtPanelOpen = true;

            //Set Text Listener to edit the text.
            findViewById(R.id.editTxtBtn).setOnClickListener(v -> {
                // Edit reopens the entry popup in edit mode, prefilled with the text read from the
                // sticker's main view.
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    TextView txtView = (TextView) ((StickerTextView) selectedSticker).getMainView();
                    if (txtView.getText().length() > 0) {
                        if (txtView.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(FlexEditActivity.this, "No Text Enter..",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // OK in that popup then calls onTextEdited on this same selected
                            // sticker.
                            addTxtPopup(txtView.getText().toString(), true);
                        }

                    } else {
                        Toast.makeText(FlexEditActivity.this, "No Text Enter..",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Set Text Listener to move text one space left.
            findViewById(R.id.txtLeftMoveBtn).setOnClickListener(v -> {
                // The four move buttons shift the selected text sticker by a step in one direction
                // through its own methods.
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).onTextStickerMoveLeft();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Set Text Listener to move text one space right.
            findViewById(R.id.txtRightMoveBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).onTextStickerMoveRight();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Set Text Listener to move text one space down.
            findViewById(R.id.txtDowntMoveBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).onTextStickerMoveDown();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Set Text Listener to move text one space up.
            findViewById(R.id.txtUpMoveBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).onTextStickerMoveUp();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Set Text Listener to copy the text.
            findViewById(R.id.copyTxtBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    // The sticker reports whether the copy worked, and the toast reflects that
                    // result.
                    if (((StickerTextView) selectedSticker).copyTxt()) {
                        Toast.makeText(getApplicationContext(), "Text copied", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Text not copy", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Builds the text color grid; the listener is created before the panel opens so the adapter
     * receives it on creation.
     */
    private void colorPanelView() {
        if (!colorTxtPanelOpen) {
            FlexClickListener flexClickListener = position -> {
                // Position 0 opens the color picker seeded with the sticker's current text color,
                // or 0 when no text sticker is selected.
                if (position == 0) {
                    int colorVal = 0;
                    if (selectedSticker != null
                            && selectedSticker instanceof StickerTextView) {
                        colorVal = ((StickerTextView) selectedSticker)
                                .getTextColorVal();
                    }
                    // The chosen color goes through onTextureAdded, which sets the text color
                    // because a text sticker is checked for first.
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, colorVal, (color) -> {
                        if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                            onTextureAdded(color);
                        } else {
                            Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    colorPickerDialog.show();
                } else if (position != 1) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        onTextureAdded(Color.parseColor(colorCode[position]));
                    } else {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            // 1 spares the color panel, closing any other open text panel.
            closeTxtBarFooter(1);
            LinearLayout linearLayout = findViewById(R.id.colorPanelView);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.colorImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.color_click));
            colorTxtPanelOpen = true;

            RecyclerView recyclerView = findViewById(R.id.colorPanelRecyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
            // The adapter's positions index colorCode, so both must list their colors in the same
            // order.
            recyclerView.setAdapter(new ColorPanelAdapter(flexClickListener));
        }
    }

    private void alignTxtPanelView() {
        if (!alignTxtPaneOpen) {
            // 2 spares the align panel, closing any other open text panel; the style and alignment
            // buttons below act only on a selected text sticker.
            closeTxtBarFooter(2);
            LinearLayout linearLayout = findViewById(R.id.alignTxtPanelView);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.alignImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.align_click));
            alignTxtPaneOpen = true;


            //Text Align Capitalize option Listener
            findViewById(R.id.alignCapitalBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setTextCapitalization();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Text Align Bold option Listener
            findViewById(R.id.alignBoldBtn).setOnClickListener(v -> {
                // The bold and italic buttons share setTextBold, passing the Typeface style to
                // apply.
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setTextBold(Typeface.BOLD);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Text Align Underline option Listener
            findViewById(R.id.alignUnderlineBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setTextUnderLine();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Text Align Italic Style Option Listener
            findViewById(R.id.alignItalicBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setTextBold(Typeface.ITALIC);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Text Align Left sided option Listener
            findViewById(R.id.algnLftBtn).setOnClickListener(v -> {
                // Left, center and right use Gravity START, CENTER and END, so the sides follow
                // the layout direction.
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).textAlignment(Gravity.START);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Text Align center option Listener
            findViewById(R.id.algnCenterBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).textAlignment(Gravity.CENTER);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Text Align Right sided option Listener
            findViewById(R.id.algnRi8Btn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).textAlignment(Gravity.END);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Gradient kind of the selected text sticker as this panel last saw it: 1 linear, 2 radial, 3
     * sweep. The type buttons apply a change only when it differs from this value.
     */
    private int gradientType;

    /**
     * Opens the gradient panel: two color boxes, a size bar per gradient kind, three kind buttons
     * and a rotation bar, all seeded from the selected text sticker when there is one.
     */
    private void gredientTxtPanelView() {
        if (!gredientTxtPaneOpen) {
            // 4 spares the gradient panel; the number 3 is not used by any text panel.
            closeTxtBarFooter(4);
            LinearLayout linearLayout = findViewById(R.id.gredientTxtPanelView);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.gredientImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gredient_click));
            gredientTxtPaneOpen = true;

            //Gradient Start Color works with listener.
            RelativeLayout xColorLayout = findViewById(R.id.color_x_box);
            // The start color box shows the sticker's current first gradient color when the panel
            // opens.
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                xColorLayout.setBackgroundColor(((StickerTextView) selectedSticker).getGradientFirstColor());
            }
            // Tapping the box opens a picker seeded with that color; the chosen color updates both
            // the box and the sticker.
            xColorLayout.setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    int colorVal = ((StickerTextView) selectedSticker).getGradientFirstColor();
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, colorVal, color -> {
                        xColorLayout.setBackgroundColor(color);
                        ((StickerTextView) selectedSticker).setGradientFirstColor(color);
                    });
                    colorPickerDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Gradient End Color works with listener.
            RelativeLayout yColorLayout = findViewById(R.id.color_y_box);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                yColorLayout.setBackgroundColor(((StickerTextView) selectedSticker).getGradientSecondColor());
            }
            yColorLayout.setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    int colorVal = ((StickerTextView) selectedSticker).getGradientSecondColor();
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, colorVal, color -> {
                        yColorLayout.setBackgroundColor(color);
                        ((StickerTextView) selectedSticker).setGradientSecondColor(color);
                    });
                    colorPickerDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Set Linear Gradient Size
            SeekBar seekBarLinearColorControl = findViewById(R.id.seekBarLinearColorControl);
            // The sticker's kind is copied into gradientType, and openGradientType shows that
            // kind's bars without reapplying the gradient.
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                gradientType = ((StickerTextView) selectedSticker).getGradientType();
                openGradientType(gradientType, false);
            }
            seekBarLinearColorControl
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // The stop handlers only report a missing or photo sticker; values are
                            // applied in onProgressChanged while dragging.
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerImageView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            // Each progress change sets the linear gradient size on the selected
                            // text sticker.
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                ((StickerTextView) selectedSticker).setLinearGradientHeight(progress);
                            }
                        }
                    });

            //Set Radial Gradient Size
            SeekBar radialSeekBar = findViewById(R.id.seekBarRadialColorControl);
            radialSeekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerImageView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                ((StickerTextView) selectedSticker).setRadialGradientHeight(progress);
                            }
                        }
                    });

            //Set Sweep Gradient Size
            SeekBar sweepSeekBar = findViewById(R.id.seekBarSweepColorControl);
            sweepSeekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerImageView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                ((StickerTextView) selectedSticker).setSweepGradientHeight(progress);
                            }
                        }
                    });

            //Click Listner to change gradient type linear
            findViewById(R.id.linear_Img).setOnClickListener(v -> {
                // The linear button does nothing when linear is already the kind.
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    // The field and the sticker are both set to 1 before the bars change, since
                    // openGradientType reads the sticker.
                    if (gradientType != 1) {
                        gradientType = 1;
                        ((StickerTextView) selectedSticker).setGradientType(1);
                        // Only one kind's size bar is visible at a time, so hiding the first
                        // visible other bar is enough.
                        if (findViewById(R.id.seekBarRadialColorControl).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.seekBarRadialColorControl).setVisibility(View.GONE);
                        } else if (findViewById(R.id.seekBarSweepColorControl).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.seekBarSweepColorControl).setVisibility(View.GONE);
                        }
                        // true reapplies the gradient when the sticker already has a size for this
                        // kind.
                        openGradientType(gradientType, true);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Click Listner to change gradient type radial
            findViewById(R.id.radial_Img).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    if (gradientType != 2) {
                        gradientType = 2;
                        ((StickerTextView) selectedSticker).setGradientType(2);
                        if (findViewById(R.id.seekBarLinearColorControl).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.seekBarLinearColorControl).setVisibility(View.GONE);
                        } else if (findViewById(R.id.seekBarSweepColorControl).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.seekBarSweepColorControl).setVisibility(View.GONE);
                        }
                        openGradientType(gradientType, true);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            //Click Listener to change gradient type sweep
            findViewById(R.id.reflected_Img).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    if (gradientType != 3) {
                        gradientType = 3;
                        ((StickerTextView) selectedSticker).setGradientType(3);
                        if (findViewById(R.id.seekBarLinearColorControl).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.seekBarLinearColorControl).setVisibility(View.GONE);
                        } else if (findViewById(R.id.seekBarRadialColorControl).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.seekBarRadialColorControl).setVisibility(View.GONE);
                        }
                        openGradientType(gradientType, true);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            SeekBar seekBarRotation = findViewById(R.id.seekBarRotation);
            // The rotation bar starts at the stored angle for linear or radial; sweep has no angle
            // and openGradientType hides the bar for it.
            if (gradientType == 1) {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    seekBarRotation.setProgress(((StickerTextView) selectedSticker).getLinearGradientAngel());
                }
            } else if (gradientType == 2) {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    seekBarRotation.setProgress(((StickerTextView) selectedSticker).getRadialGradientAngel());
                }
            }

            //Rotation angle seekbar for linear and radial gradients
            seekBarRotation
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerImageView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                // The rotation bar's progress is an angle step; only linear and
                                // radial gradients use it.
                                if (gradientType == 1) {
                                    if (((StickerTextView) selectedSticker).getLinearGradientAngel() != progress) {
                                        // A linear size of 0 means none has been set yet, so the
                                        // size bar is rescaled to the text length along the new
                                        // angle.
                                        if (((StickerTextView) selectedSticker).getLinearGradientHeight() == 0) {
                                            int height = 0;
                                            // Steps 0 and 4 use the text width, 2 and 6 the
                                            // height, and 1, 3 and 5 the diagonal. For text 400
                                            // pixels wide at step 0, the initial size is 200, the
                                            // bar max 400 and its progress 200.
                                            if (progress == 0 || progress == 4) {
                                                height = ((StickerTextView) selectedSticker).getTxtWidth();
                                            } else if (progress == 2 || progress == 6) {
                                                height = ((StickerTextView) selectedSticker).getTxtHeight();
                                            } else if (progress == 1 || progress == 3 || progress == 5) {
                                                height = ((StickerTextView) selectedSticker).getTxtTriangleLine();
                                            }
                                            ((StickerTextView) selectedSticker).setLinearGradientHeightInitial(height / 2);
                                            // The max is set before the progress so the progress
                                            // is not clamped to an older, smaller max.
                                            seekBarLinearColorControl.setMax(height);
                                            seekBarLinearColorControl.setProgress((height / 2));
                                        } else {
                                            seekBarLinearColorControl.setProgress(((StickerTextView) selectedSticker).getLinearGradientHeight());
                                        }
                                        ((StickerTextView) selectedSticker).setLinearGradientAngel(progress);
                                    }
                                } else if (gradientType == 2) {
                                    // Radial angle changes are applied directly, with no rescaling
                                    // of the size bar.
                                    if (((StickerTextView) selectedSticker).getRadialGradientAngel() != progress) {
                                        ((StickerTextView) selectedSticker).setRadialGradientAngel(progress);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Opens the text opacity panel; the bar starts at the sticker's alpha and writes it back on
     * each change.
     */
    private void opacityTxtPanelView() {
        if (!opacityTxtPanelOpen) {
            closeTxtBarFooter(5);
            RelativeLayout relativeLayout = findViewById(R.id.opacityTxtPanelView);
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.opacityImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.opacatiy_click));
            opacityTxtPanelOpen = true;

            //Set Opacity with Max Value 100;
            SeekBar seekBar = findViewById(R.id.seekBarOpaCity);
            // Seeded only when a text sticker is selected; otherwise the bar keeps its last
            // position.
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                seekBar.setProgress(((StickerTextView) selectedSticker).getAlphaVal());
            }
            seekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerImageView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                ((StickerTextView) selectedSticker).setAlphaVal(progress);
                            }
                        }
                    });

            findViewById(R.id.opcty_NegImg).setOnClickListener(v -> {
                // The minus button steps down by 1 and stops at 0; each step goes through
                // setProgress, so onProgressChanged applies it to the sticker.
                if (seekBar.getProgress() > 0) {
                    seekBar.setProgress(seekBar.getProgress() - 1);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Reached on lowest value. No more minus",
                            Toast.LENGTH_LONG).show();
                }

            });

            findViewById(R.id.opcty_PlusImg).setOnClickListener(v -> {
                // The plus button steps up by 1, up to 100 in this handler.
                if (seekBar.getProgress() < 100) {
                    seekBar.setProgress(seekBar.getProgress() + 1);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Reached on highest value. No more plus",
                            Toast.LENGTH_LONG).show();
                }

            });
        }
    }

    /**
     * Opens the text size panel; bar values go straight to setTextSizeVal.
     */
    private void resizeTxtPanelView() {
        if (!resizeTxtPanelOpen) {
            closeTxtBarFooter(6);
            RelativeLayout relativeLayout = findViewById(R.id.resizeTxtPanelView);
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.resizeImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.resize_click));
            resizeTxtPanelOpen = true;

            SeekBar seekBar = findViewById(R.id.seekBarResize);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                seekBar.setProgress(((StickerTextView) selectedSticker).getTextSizeVal());
            }
            // The max is set after the seed value, so a seed above the bar's earlier max is
            // clamped to that max.
            seekBar.setMax(135);
            seekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerImageView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                ((StickerTextView) selectedSticker)
                                        .setTextSizeVal(progress);
                            }

                        }
                    });

            findViewById(R.id.resize_NegImg).setOnClickListener(v -> {
                if (seekBar.getProgress() > 0) {
                    seekBar.setProgress(seekBar.getProgress() - 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on minimum resize value.", Toast.LENGTH_LONG).show();
                }

            });

            findViewById(R.id.resize_PlusImg).setOnClickListener(v -> {
                // The plus button stops at 135, matching the bar's max.
                if (seekBar.getProgress() < 135) {
                    seekBar.setProgress(seekBar.getProgress() + 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on maximum resize value.", Toast.LENGTH_LONG).show();
                }

            });

        }
    }


    /**
     * Opens the text rotation panel; the bar's value is the Z rotation passed to setZRotate.
     */
    private void rotateTxtPanelView() {
        if (!rotateTxtPanelOpen) {
            closeTxtBarFooter(7);
            RelativeLayout relativeLayout = findViewById(R.id.rotateTxtPanelView);
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.rotateImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotation_click));
            rotateTxtPanelOpen = true;
            SeekBar seekBar = findViewById(R.id.seekBarTxtRotate);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                seekBar.setProgress(((StickerTextView) selectedSticker).getZRotate());
            }
            seekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerImageView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                ((StickerTextView) selectedSticker).setZRotate(progress);
                            }

                        }
                    });

            findViewById(R.id.rotate_lftImgView).setOnClickListener(v -> {
                if (seekBar.getProgress() > 0) {
                    seekBar.setProgress(seekBar.getProgress() - 1);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Reached on lowest value. No more left turn",
                            Toast.LENGTH_LONG).show();
                }

            });

            findViewById(R.id.rotate_ri8ImgView).setOnClickListener(v -> {
                // The right turn button stops at 360 in this handler.
                if (seekBar.getProgress() < 360) {
                    seekBar.setProgress(seekBar.getProgress() + 1);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Reached on highest value. No more right turn",
                            Toast.LENGTH_LONG).show();
                }

            });
        }
    }


    /**
     * Opens the spacing panel, whose two bars set letter spacing and line spacing on the selected
     * text sticker.
     */
    private void spaceTxtPanelView() {
        if (!spaceTxtPanelOpen) {
            closeTxtBarFooter(8);
            LinearLayout linearLayout = findViewById(R.id.spaceTxtPanelView);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.spaceImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.space_click));
            spaceTxtPanelOpen = true;

            // The letter spacing bar starts from the sticker's value and writes changes back.
            SeekBar seekBarHorizontalSpace = findViewById(R.id.seekBarLetterSpace);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                seekBarHorizontalSpace.setProgress(((StickerTextView) selectedSticker).getTextLetterSpacing());
            }
            seekBarHorizontalSpace
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerImageView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                ((StickerTextView) selectedSticker)
                                        .setTextLetterSpacing(progress);
                            }

                        }
                    });

            // The line spacing bar works the same way on line spacing.
            SeekBar seekBarVerticalSpace = findViewById(R.id.seekBarLineSpace);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                seekBarVerticalSpace.setProgress(((StickerTextView) selectedSticker).getTextLineSpacing());
            }
            seekBarVerticalSpace
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerImageView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                ((StickerTextView) selectedSticker).setTextLineSpacing(progress);
                            }

                        }
                    });
        }
    }

    /**
     * Opens the shadow panel: offset buttons, a radius bar, a picker and a color strip, all acting
     * on the selected text sticker.
     */
    private void shadowTxtPanelView() {
        if (!shadowTxtPanelOpen) {
            // Strip positions index horizontalColorCode directly.
            FlexClickListener flexClickListener = position -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setShadowColor(Color.parseColor(horizontalColorCode[position]));
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            };

            closeTxtBarFooter(9);
            LinearLayout linearLayout = findViewById(R.id.shadowTxtPanelView);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.shadowImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shadow_click));
            shadowTxtPanelOpen = true;

            ImageView shadowDownImageView = findViewById(R.id.shadowDownImageView);
            shadowDownImageView.setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    // Down adds 2 to the shadow's vertical offset, so a 4 becomes 6; Android
                    // offsets grow downward.
                    int dy = ((StickerTextView) selectedSticker).getShadowDyVal() + 2;
                    ((StickerTextView) selectedSticker).setShadowDy(dy);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            ImageView shadowUpImageView = findViewById(R.id.shadowUpImageView);
            shadowUpImageView.setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    // Up takes 2 away, and it can go below zero, moving the shadow above the text.
                    int dy = ((StickerTextView) selectedSticker).getShadowDyVal() - 2;
                    ((StickerTextView) selectedSticker).setShadowDy(dy);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            SeekBar shadowSizeSeekBar = findViewById(R.id.seekBarShadow);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                shadowSizeSeekBar.setProgress(((StickerTextView) selectedSticker).getShadowRadiusVal());
            }
            shadowSizeSeekBar.
                    setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerImageView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                ((StickerTextView) selectedSticker).setShadowRadius(progress);
                            }

                        }
                    });

            findViewById(R.id.shadowColorPickerBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    int shadowColor = ((StickerTextView) selectedSticker).getShadowColor();
                    // The picker starts at the current shadow color, and its result is set
                    // straight on the sticker.
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, shadowColor, color -> ((StickerTextView) selectedSticker).setShadowColor(color));
                    colorPickerDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            RecyclerView recyclerView = findViewById(R.id.shadowPanelRecyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The strip scrolls horizontally; its listener was built at the top of this method.
            recyclerView.setAdapter(new HorizontalColorPanelAdapter(flexClickListener));

        }
    }

    /**
     * Opens the stroke panel: a width bar, an opacity bar, a picker and a color strip for the
     * selected text sticker.
     */
    private void strokeTxtPanelView() {
        if (!strokeTxtPanelOpen) {
            // Strip positions index horizontalColorCode for the stroke color.
            FlexClickListener flexClickListener = position -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setStrokeColor(Color.parseColor(horizontalColorCode[position]));
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            };

            closeTxtBarFooter(10);
            LinearLayout linearLayout = findViewById(R.id.strokeTxtPanelView);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.strokeImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stroke_click));
            strokeTxtPanelOpen = true;

            SeekBar strokeSizeSeekBar = findViewById(R.id.strokeSizeSeekBar);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                strokeSizeSeekBar.setProgress(((StickerTextView) selectedSticker).getStrokeWidth());
            }
            strokeSizeSeekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerImageView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                ((StickerTextView) selectedSticker).setStrokeWidth(progress);
                            }

                        }
                    });

            SeekBar strokeOpacitySeekBar = findViewById(R.id.strokeOpctySeekBar);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                strokeOpacitySeekBar.setProgress(((StickerTextView) selectedSticker).getStrokeAlpha());
            }
            strokeOpacitySeekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerImageView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                ((StickerTextView) selectedSticker).setStrokeAlpha(progress);
                            }

                        }
                    });

            findViewById(R.id.strokeColorPickerBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    int colorVal = ((StickerTextView) selectedSticker).getStrokeColor();
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, colorVal, color -> ((StickerTextView) selectedSticker).setStrokeColor(color));
                    colorPickerDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            RecyclerView recyclerView = findViewById(R.id.strokePanelRecyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Same horizontal strip as in the shadow panel, with the stroke listener.
            recyclerView.setAdapter(new HorizontalColorPanelAdapter(flexClickListener));

        }
    }


    /**
     * Opens the font list; a tapped name is loaded from the app's fonts asset folder and applied
     * to the selected text sticker.
     */
    private void fontTxtPanelView() {
        if (!fontTxtPanelOpen) {
            FontClickListener fontClickListener = fontName -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    // The adapter supplies a file name inside assets/fonts; a new Typeface is
                    // created from it on each tap.
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontName);
                    ((StickerTextView) selectedSticker).onTextFontChanged(typeface);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            };

            closeTxtBarFooter(11);
            RelativeLayout relativeLayout = findViewById(R.id.fontTxtPanelView);
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.fontsImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fonts_click));
            fontTxtPanelOpen = true;

            RecyclerView recyclerView = findViewById(R.id.fontPanelRecyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // A vertical list of fonts; fixed size lets the list skip relayout when its contents
            // change.
            recyclerView.setAdapter(new FontAdapter(fontClickListener));
        }
    }

    //Adding logo on canvas area.
    private void addLogoImageOnCanvas(Bitmap bitmap) {
        // Add the sticker image to canvas
        final StickerImageView stickerImageView = new StickerImageView(
                FlexEditActivity.this);
        // The activity listens for the sticker's selection, close and zoom events, as for text
        // stickers.
        stickerImageView.setStickerOperationListener(FlexEditActivity.this);
        stickerImageView.setImageBitmap(bitmap);

        // Added as the last canvas child, so it draws above earlier stickers, matching index 0 in
        // addedStickers.
        canvasSaveView.addView(stickerImageView);
        stickerImageView.requestLayout();

        Long id = (long) View.generateViewId();
        // The label is the new view's index among the canvas children: with 2 stickers already
        // present the new one is child 2, so the layer reads "2".
        String viewDesc = String.valueOf(canvasSaveView.getChildCount() - 1);
        Pair<Long, String> layer = new Pair<>(id, viewDesc);
        // Inserted at index 0 in both lists together, keeping them parallel.
        layersList.add(0, layer);
        layersListAdapter.notifyDataSetChanged();
        addedStickers.add(0, stickerImageView);
        // Selecting the new photo opens the photo footer with its remembered or default panel.
        onStickerSelected(stickerImageView);
    }

    /**
     * Opens the photo footer after closing the text, shape and background footers, and binds its
     * six panel icons.
     */
    private void logoEditOptionPanel() {
        if (!logoMenuOpen) {
            // Closing with 0 clears the text panel flags, so returning to text later opens its
            // default panel.
            closeTxtBarFooter(0);
            closeShapeBarFooter();
            closeBgFooter();
            RelativeLayout mTxtMenuLayout = findViewById(R.id.logoOptionalFooter);
            mTxtMenuLayout.setVisibility(View.VISIBLE);
            logoMenuOpen = true;

            findViewById(R.id.seekBarLogoXImageView).setOnClickListener(view -> logoSeekBarX());

            findViewById(R.id.seekBarLogoYImageView).setOnClickListener(view -> logoSeekBarY());

            findViewById(R.id.seekBarLogoZImageView).setOnClickListener(view -> logoSeekBarZ());

            findViewById(R.id.seekBarLogoSizeImageView).setOnClickListener(view -> logoSeekResize());

            findViewById(R.id.seekBarLogoAlphaImageView).setOnClickListener(view -> logoSeekBarOpacity());

            findViewById(R.id.logoColorImageView).setOnClickListener(view -> logoColor());
        }
    }

    /**
     * Opens the panel for the X bar, which reads and writes the sticker's Y rotation value.
     */
    private void logoSeekBarX() {
        if (!logoXPanelOpen) {
            closeLogoBarFooter(1);
            LinearLayout linearLayout = findViewById(R.id.logoFooterX);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.seekBarLogoXImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotatex_click));
            logoXPanelOpen = true;

            // The bar is seeded only from a selected photo sticker; otherwise it keeps its old
            // position.
            SeekBar seekBar = findViewById(R.id.seekBarLogoX);
            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                seekBar.setProgress(((StickerImageView) selectedSticker).getYRotate());
            }
            seekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerTextView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            // Changes apply while dragging; the stop handler only reports a
                            // missing or text sticker.
                            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                                ((StickerImageView) selectedSticker).setYRotate(progress);
                            }
                        }
                    });
        }
    }

    /**
     * Opens the panel for the Y bar, which reads and writes the sticker's X rotation value.
     */
    private void logoSeekBarY() {
        if (!logoYPaneOpen) {
            closeLogoBarFooter(2);
            LinearLayout linearLayout = findViewById(R.id.logoFooterY);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.seekBarLogoYImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotatey_click));
            logoYPaneOpen = true;

            SeekBar seekBar = findViewById(R.id.seekBarLogoY);
            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                seekBar.setProgress(((StickerImageView) selectedSticker).getXRotate());
            }
            seekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerTextView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                                ((StickerImageView) selectedSticker).setXRotate(progress);
                            }

                        }
                    });
        }
    }

    /**
     * Opens the Z rotation panel, which passes the bar value to setZRotate on the selected photo
     * sticker.
     */
    private void logoSeekBarZ() {
        if (!logoZPanelOpen) {
            closeLogoBarFooter(3);
            LinearLayout linearLayout = findViewById(R.id.logoFooterZ);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.seekBarLogoZImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotation_click));
            logoZPanelOpen = true;

            SeekBar seekBar = findViewById(R.id.seekBarLogoZ);
            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                seekBar.setProgress(((StickerImageView) selectedSticker).getZRotate());
            }
            seekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerTextView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                                ((StickerImageView) selectedSticker).setZRotate(progress);
                            }

                        }
                    });
        }
    }


    /**
     * Opens the photo size panel; the bar measures width above a minimum, so the bar value plus
     * minWidth is the sticker's side in pixels.
     */
    private void logoSeekResize() {
        if (!logoResizePaneOpen) {
            closeLogoBarFooter(4);
            LinearLayout linearLayout = findViewById(R.id.logoFooterResize);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.seekBarLogoSizeImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.resize_click));
            logoResizePaneOpen = true;

            SeekBar seekBar = findViewById(R.id.seekBarLogoResize1);
            // The minimum side is a quarter of the screen width, for example 270 on a 1080 pixel
            // screen.
            int minWidth = screenWidth / 4;
            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                ViewGroup.LayoutParams params = selectedSticker.getLayoutParams();
                // The largest side is seven eighths of the screen, so the range is 1080 - 135 -
                // 270 = 675 on that screen, and a full bar gives 945 pixels.
                int maxValue = screenWidth - (screenWidth / 8) - minWidth;
                seekBar.setMax(maxValue);
                // The max is set before the progress so the current width is not clamped to an
                // older max.
                seekBar.setProgress(params.width - minWidth);
            }
            seekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerTextView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                                // The offset is added back before resizing, so progress 0 sets a
                                // 270 by 270 sticker on a 1080 pixel screen.
                                onItemSizeChanged(progress + minWidth);
                            }
                        }
                    });
        }
    }

    /**
     * Opens the photo opacity panel; the bar starts at the sticker's alpha and writes changes
     * back.
     */
    private void logoSeekBarOpacity() {
        if (!logopacityPanelOpen) {
            closeLogoBarFooter(5);
            LinearLayout linearLayout = findViewById(R.id.logoFooterOpacity);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.seekBarLogoAlphaImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.opacatiy_click));
            logopacityPanelOpen = true;

            SeekBar seekBar = findViewById(R.id.seekBarLogoOpacity);
            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                seekBar.setProgress(((StickerImageView) selectedSticker).getAlphaVal());
            }
            seekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (selectedSticker == null) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
                            } else if (selectedSticker instanceof StickerTextView) {
                                Toast.makeText(FlexEditActivity.this.getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                                ((StickerImageView) selectedSticker).setAlphaVal(progress);
                            }
                        }
                    });
        }
    }

    /**
     * Opens the photo color grid, which shares ColorPanelAdapter and the colorCode positions with
     * the text color panel.
     */
    private void logoColor() {
        if (!logoColorPanelOpen) {
            closeLogoBarFooter(6);
            LinearLayout linearLayout = findViewById(R.id.logoFooterColor);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.logoColorImageView);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.color_click));
            logoColorPanelOpen = true;

            FlexClickListener flexClickListener = position -> {
                // Position 0 opens a picker seeded with the sticker's current color.
                if (position == 0) {
                    colorPopup();
                } else if (position == 1) {
                    if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                        ((StickerImageView) selectedSticker).clearStickerColor();
                    } else {
                        Toast.makeText(getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Other positions tint the photo through onTextureAdded, which takes the photo
                    // branch because the sticker is not text.
                    if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                        onTextureAdded(Color.parseColor(colorCode[position]));
                    } else {
                        Toast.makeText(getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            RecyclerView logoColorRecyclerView = findViewById(R.id.logoColorPanelRecyclerView);
            logoColorRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
            logoColorRecyclerView.setAdapter(new ColorPanelAdapter(flexClickListener));
        }
    }

    /**
     * Picker for photo tinting, seeded with the sticker's color or 0 when no photo sticker is
     * selected.
     */
    private void colorPopup() {
        int colorVal = 0;
        if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
            colorVal = ((StickerImageView) selectedSticker)
                    .getStickerColor();
        }
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, colorVal, color -> {
            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                onTextureAdded(color);
            } else {
                Toast.makeText(getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_SHORT).show();
            }
        });
        colorPickerDialog.show();
    }


    /**
     * Reselecting the current sticker only reopens its menu. Switching stickers hides the old
     * controls and shows the new ones. If the type changes, the matching footer menu is opened. If
     * the type stays the same, or nothing was selected before, the open panel's bars are refreshed
     * from the new sticker.
     */
    @Override
    public void onStickerSelected(Sticker stickerView) {
        // Reselecting the same sticker changes no selection and no bar values; it only makes sure
        // the footer and its panel are showing.
        if (stickerView == selectedSticker) {
            if (stickerView instanceof StickerImageView) {
                logoEditOptionPanel();
                openExistingLogoBarMenu();
            } else if (stickerView instanceof StickerTextView) {
                txtBarFooter();
                openExistingTxtBarMenu();
            }
        } else {
            // A sticker was selected before, so its controls are hidden before the new one takes
            // over.
            if (selectedSticker != null) {
                lastSelectedSticker = selectedSticker;
                lastSelectedSticker.setControlsVisibility(false);

                // Set before any footer opens, because panel methods reached from here read
                // selectedSticker.
                selectedSticker = stickerView;

                // On a type change the matching footer opens; closing the other footer cleared its
                // flags, so the default panel opens with fresh values.
                if (lastSelectedSticker instanceof StickerImageView && stickerView instanceof StickerTextView) {
                    txtBarFooter();
                    openExistingTxtBarMenu();
                } else if (lastSelectedSticker instanceof StickerTextView && stickerView instanceof StickerImageView) {
                    logoEditOptionPanel();
                    openExistingLogoBarMenu();
                }

                // The new sticker's controls show only after the old sticker's controls are
                // hidden.
                selectedSticker.setControlsVisibility(true);

                // With the same type, the open panel stays and its bars are refreshed from the new
                // sticker; a type change needs no refresh because its panel was just opened.
                if (lastSelectedSticker instanceof StickerImageView && selectedSticker instanceof StickerImageView) {
                    logoStickerValueExchange();
                } else if (lastSelectedSticker instanceof StickerTextView && selectedSticker instanceof StickerTextView) {
                    txtStickerValueExchange();
                }
            } else {
                // First selection with nothing selected before: show controls, open the menu for
                // its type, record it, then refresh a panel left open by an earlier selection.
                stickerView.setControlsVisibility(true);

                // The menu opens before selectedSticker is set; the default panels it may open do
                // not read the sticker when they open.
                if (stickerView instanceof StickerImageView) {
                    logoEditOptionPanel();
                    openExistingLogoBarMenu();
                } else if (stickerView instanceof StickerTextView) {
                    txtBarFooter();
                    openExistingTxtBarMenu();
                }
                // Stored before the refresh, which reads selectedSticker to update the bars.
                selectedSticker = stickerView;
                if (stickerView instanceof StickerImageView) {
                    logoStickerValueExchange();
                } else if (stickerView instanceof StickerTextView) {
                    txtStickerValueExchange();
                }
            }
        }
    }

    @Override
    public void onStickerClosed(Sticker stickerView) {
        // The closed sticker's index is looked up in addedStickers; the same index names its entry
        // in layersList.
        int layoutIndex = 0;
        // Selection is cleared, with its controls hidden, before the lists change, so no panel goes
        // on acting on the closed sticker.
        clearSelection();
        // Compared by reference, so the exact view instance is found.
        for (int i = 0; i < addedStickers.size(); i++) {
            if (stickerView == addedStickers.get(i)) {
                layoutIndex = i;
                break;
            }
        }
        // Both lists lose the same index, keeping them parallel before the adapter is told to
        // redraw.
        layersList.remove(layoutIndex);
        addedStickers.remove(layoutIndex);
        layersListAdapter.notifyDataSetChanged();
        // Hides the side layer list if that was the last layer.
        closeSideLayer();
    }

    @Override
    public void onStickerZoom(int newWidth) {
        // A zoom on the photo changes its size outside the resize bar, so an open resize panel is
        // hidden and its flag cleared; the next open of logoSeekResize reads the new width.
        if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
            if (findViewById(R.id.logoFooterResize).getVisibility() == View.VISIBLE) {
                findViewById(R.id.logoFooterResize).setVisibility(View.GONE);
                logoResizePaneOpen = false;
            }
        }
    }

    //Applies the color to the selected text or photo sticker.
    public void onTextureAdded(int color) {

        // Requires a selected text or photo sticker; callers check the type first, and anything
        // that is not text is cast to a photo sticker.
        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).setTextColor(color);
        } else {
            ((StickerImageView) selectedSticker).stickerColorChange(color);
        }
    }

    private void closeSideLayer() {
        // Closes only when the list has become empty while showing, with the same animation as the
        // layer button.
        if (layersList.size() <= 0 && layerPanelOpen) {
            Animation aniSlide = AnimationUtils.loadAnimation(this, R.anim.left_slide_close);
            findViewById(R.id.layers_list).startAnimation(aniSlide);
            findViewById(R.id.layerOpenImage).startAnimation(aniSlide);
            layerPanelOpen = false;
            aniSlide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.layers_list).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void lockSticker(int position) {
        // Locks the sticker and detaches the activity as its listener, so its events stop reaching
        // the selection and panel code.
        Sticker sticker = (Sticker) addedStickers.get(position);
        sticker.lock();
        if (sticker instanceof StickerImageView) {
            ((StickerImageView) sticker).setStickerOperationListener(null);
        } else if (sticker instanceof StickerTextView) {
            ((StickerTextView) sticker).setStickerOperationListener(null);
        }
        // A locked sticker cannot stay selected, so its controls are hidden and the selection
        // cleared.
        if (selectedSticker == sticker) {
            clearSelection();
        }
    }

    @Override
    public void unlock(int position) {
        Sticker sticker = (Sticker) addedStickers.get(position);
        // Unlocking reattaches the activity as listener and selects the sticker only if its layer
        // is visible.
        sticker.unlock();
        if (sticker instanceof StickerImageView) {
            ((StickerImageView) sticker).setStickerOperationListener(this);
            if (((StickerImageView) sticker).isVisibleLayer()) {
                onStickerSelected(sticker);
            }
        } else if (sticker instanceof StickerTextView) {
            ((StickerTextView) sticker).setStickerOperationListener(this);
            if (((StickerTextView) sticker).isVisibleLayer()) {
                onStickerSelected(sticker);
            }
        }
    }

    @Override
    public void inVisibleSticker(int position) {
        Sticker sticker = (Sticker) addedStickers.get(position);
        if (sticker instanceof StickerImageView) {
            ((StickerImageView) sticker).stickerInVisible();
        } else if (sticker instanceof StickerTextView) {
            ((StickerTextView) sticker).stickerInVisible();
        }
        // Hiding the selected sticker also clears the selection, so no panel keeps editing an
        // invisible layer.
        if (selectedSticker == sticker) {
            clearSelection();
        }
    }

    @Override
    public void visibleSticker(int position) {
        Sticker sticker = (Sticker) addedStickers.get(position);
        if (sticker instanceof StickerImageView) {
            ((StickerImageView) sticker).stickerVisible();
            // Showing a layer selects it unless it is locked, matching the drag start rule.
            if (!sticker.isLocked()) {
                onStickerSelected(sticker);
            }
        } else if (sticker instanceof StickerTextView) {
            ((StickerTextView) sticker).stickerVisible();
            if (!sticker.isLocked()) {
                onStickerSelected(sticker);
            }
        }
    }

    @Override
    public void deleteSticker(int position) {
        // Deletion goes through the confirm dialog, with mode 1 and the layer's index.
        backPopUp(1, position);
    }

    //Resizing image
    private void onItemSizeChanged(int size) {
        // Photo stickers stay square: width and height both take the size, and reapplying the
        // params makes the layout update.
        ViewGroup.LayoutParams lp = selectedSticker.getLayoutParams();
        lp.width = size;
        lp.height = size;
        selectedSticker.setLayoutParams(lp);
    }

    private void setImageMask(int shape) {
        if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
            // -1 is the shape grid's clear value; any other value is a drawable id decoded into a
            // mask bitmap.
            if (shape == -1) {
                ((StickerImageView) selectedSticker).clearShapeMask();
            } else {
                Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), shape);
                ((StickerImageView) selectedSticker).setShapeMask(maskBitmap);
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Photo Sticker Found.", Toast.LENGTH_LONG).show();
        }
    }

    private void clearSelection() {
        // Hides the controls and clears both selection fields; panels stay open, and their
        // handlers then toast about the missing sticker.
        if (selectedSticker != null) {
            selectedSticker.setControlsVisibility(false);
            selectedSticker = null;
            lastSelectedSticker = null;
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is released before the activity is destroyed.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The banner pauses and resumes with the activity.
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    //Controlling the back presses of mobile phone back button
    @Override
    public void onBackPressed() {
        RelativeLayout mTxtMenuLayout = findViewById(R.id.keyBoardView);
        // Back steps out one level at a time: first the Urdu pad, then the text entry view, and
        // only then the exit dialog.
        if (urduKeyBoard != null && urduKeyBoard.getVisibility() == View.VISIBLE) {
            urduKeyBoard.setVisibility(View.GONE);
        } else if (mTxtMenuLayout.getVisibility() == View.VISIBLE) {
            mTxtMenuLayout.setVisibility(View.GONE);
        } else {
            // The super method is never called, so leaving the screen goes through the dialog's
            // finish.
            backPopUp(0, 0);
        }
    }

    /**
     * One dialog serves two uses: dialogNo 0 asks to leave the editor, 1 asks to delete the layer
     * at pos.
     */
    private void backPopUp(final int dialogNo, final int pos) {

        final Dialog dialog = new Dialog(this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_popup);
        // The dialog cannot be dismissed by back or an outside touch, so the user must answer it.
        dialog.setCancelable(false);

        // Delete mode swaps in the delete title and message; exit mode keeps the layout's text.
        if (dialogNo == 1) {
            final TextView titleDialog = dialog.findViewById(R.id.titleDialogTxt);
            titleDialog.setText(R.string.delete_logo_title);
            final TextView bodyDialog = dialog.findViewById(R.id.bodyDialogTxt);
            bodyDialog.setText(R.string.delete_logo_msg);
        }

        dialog.findViewById(R.id.unSaveYes).setOnClickListener(v -> {

            // Yes in exit mode ends the activity.
            if (dialogNo == 0) {
                finish();
            } else if (dialogNo == 1) {
                Sticker sticker = (Sticker) addedStickers.get(pos);
                // A locked layer is not deleted, and the toast says why.
                if (!sticker.isLocked()) {
                    if (sticker instanceof StickerImageView) {
                        ((StickerImageView) sticker).deleteSticker();
                    } else if (sticker instanceof StickerTextView) {
                        ((StickerTextView) sticker).deleteSticker();
                    }
                } else {
                    Toast.makeText(this, "Layer Locked..", Toast.LENGTH_LONG).show();
                }
            }
            // The dialog closes after Yes whether or not the delete ran.
            dialog.cancel();

        });
        dialog.findViewById(R.id.unSaveNo).setOnClickListener(v -> dialog.cancel());
        Window window = dialog.getWindow();
        // Full width, with height fitted to the content.
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Copies the new photo sticker's values into whichever photo panel is open; each branch
     * repeats the read that panel does when it opens.
     */
    private void logoStickerValueExchange() {
        if (logoXPanelOpen) {
            SeekBar seekBarX = findViewById(R.id.seekBarLogoX);
            seekBarX.setProgress(((StickerImageView) selectedSticker).getYRotate());
        } else if (logoYPaneOpen) {
            SeekBar seekBarY = findViewById(R.id.seekBarLogoY);
            seekBarY.setProgress(((StickerImageView) selectedSticker).getXRotate());
        } else if (logoZPanelOpen) {
            SeekBar seekBarZ = findViewById(R.id.seekBarLogoZ);
            seekBarZ.setProgress(((StickerImageView) selectedSticker).getZRotate());
        } else if (logoResizePaneOpen) {
            SeekBar seekBarResize = findViewById(R.id.seekBarLogoResize1);
            //Progress is offset by the minimum width, as in logoSeekResize.
            int minWidth = screenWidth / 4;
            // The max is recomputed before the progress so the new width is not clamped to an
            // older range.
            seekBarResize.setMax(screenWidth - (screenWidth / 8) - minWidth);
            seekBarResize.setProgress(selectedSticker.getLayoutParams().width - minWidth);
        } else if (logopacityPanelOpen) {
            SeekBar seekBarOpacity = findViewById(R.id.seekBarLogoOpacity);
            seekBarOpacity.setProgress(((StickerImageView) selectedSticker).getAlphaVal());
        }
    }

    /**
     * Refreshes the open text panel's controls from the new text sticker; the color, align,
     * control and font panels hold no stored values and are skipped.
     */
    private void txtStickerValueExchange() {

        if (opacityTxtPanelOpen) {
            SeekBar seekBar = findViewById(R.id.seekBarOpaCity);
            seekBar.setProgress(((StickerTextView) selectedSticker).getAlphaVal());
        } else if (resizeTxtPanelOpen) {
            SeekBar resizeSeekBar = findViewById(R.id.seekBarResize);
            resizeSeekBar.setProgress(((StickerTextView) selectedSticker).getTextSizeVal());
            // The max stays 135, the same as when the resize panel was opened.
            resizeSeekBar.setMax(135);
        } else if (rotateTxtPanelOpen) {
            SeekBar seekBar = findViewById(R.id.seekBarTxtRotate);
            seekBar.setProgress(((StickerTextView) selectedSticker).getZRotate());
        } else if (spaceTxtPanelOpen) {
            SeekBar seekBarHorizontal = findViewById(R.id.seekBarLetterSpace);
            seekBarHorizontal.setProgress(((StickerTextView) selectedSticker).getTextLetterSpacing());
            SeekBar seekBarVertical = findViewById(R.id.seekBarLineSpace);
            seekBarVertical.setProgress(((StickerTextView) selectedSticker).getTextLineSpacing());
        } else if (shadowTxtPanelOpen) {
            SeekBar shadowSizeSeekBar = findViewById(R.id.seekBarShadow);
            shadowSizeSeekBar.setProgress(((StickerTextView) selectedSticker).getShadowRadiusVal());
        } else if (strokeTxtPanelOpen) {
            SeekBar strokeSizeSeekBar = findViewById(R.id.strokeSizeSeekBar);
            strokeSizeSeekBar.setProgress(((StickerTextView) selectedSticker).getStrokeWidth());
            SeekBar opacitySeekBar = findViewById(R.id.strokeOpctySeekBar);
            opacitySeekBar.setProgress(((StickerTextView) selectedSticker).getStrokeAlpha());
        } else if (gredientTxtPaneOpen) {
            RelativeLayout xColorLayout = findViewById(R.id.color_x_box);
            xColorLayout.setBackgroundColor(((StickerTextView) selectedSticker).getGradientFirstColor());
            RelativeLayout yColorLayout = findViewById(R.id.color_y_box);
            yColorLayout.setBackgroundColor(((StickerTextView) selectedSticker).getGradientSecondColor());

            // Both color boxes above and the rotation bar here are refreshed along with
            // gradientType.
            SeekBar rotationSeekBar = findViewById(R.id.seekBarRotation);
            // Takes the new sticker's type, which the type buttons compare against.
            gradientType = ((StickerTextView) selectedSticker).getGradientType();
            if (gradientType == 1) {
                rotationSeekBar.setProgress(((StickerTextView) selectedSticker).getLinearGradientAngel());
            } else if (gradientType == 2) {
                rotationSeekBar.setProgress(((StickerTextView) selectedSticker).getRadialGradientAngel());
            }
            // false shows the new sticker's bars without reapplying its gradient.
            openGradientType(((StickerTextView) selectedSticker).getGradientType(), false);
        }
    }

    /**
     * Shows the controls for one gradient kind and seeds its size bar; setGradient true also
     * reapplies a gradient whose size is already set.
     */
    private void openGradientType(int type, boolean setGradient) {
        if (type == 1) {
            // The angle step both seeds the rotation bar and picks the length used for a first
            // size.
            int linearGradientAngel = ((StickerTextView) selectedSticker).getLinearGradientAngel();
            SeekBar rotationSeekBar = findViewById(R.id.seekBarRotation);
            if (rotationSeekBar.getVisibility() == View.GONE) {
                rotationSeekBar.setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.rotationSeekBarTxt1).getVisibility() == View.GONE) {
                findViewById(R.id.rotationSeekBarTxt1).setVisibility(View.VISIBLE);
            }
            SeekBar linearColorSeekBar = findViewById(R.id.seekBarLinearColorControl);
            if (linearColorSeekBar.getVisibility() == View.GONE) {
                linearColorSeekBar.setVisibility(View.VISIBLE);
            }
            rotationSeekBar.setProgress(linearGradientAngel);
            // A size of 0 means none set yet; the first size is half of the text length along the
            // angle, and that length is also the bar's max.
            if (((StickerTextView) selectedSticker).getLinearGradientHeight() == 0) {
                int gradientNo = 0;
                // Steps 0 and 4 measure the width, 2 and 6 the height, and 1, 3 and 5 the
                // diagonal; for 400 pixel wide text at step 4 the bar gets max 400 and progress
                // 200.
                if (linearGradientAngel == 0 || linearGradientAngel == 4) {
                    gradientNo = ((StickerTextView) selectedSticker).getTxtWidth();
                } else if (linearGradientAngel == 2 || linearGradientAngel == 6) {
                    gradientNo = ((StickerTextView) selectedSticker).getTxtHeight();
                } else if (linearGradientAngel == 1 || linearGradientAngel == 3 || linearGradientAngel == 5) {
                    gradientNo = ((StickerTextView) selectedSticker).getTxtTriangleLine();
                }
                ((StickerTextView) selectedSticker).setLinearGradientHeightInitial(gradientNo / 2);
                // The max is set before the progress so 200 is not clamped against an older max.
                linearColorSeekBar.setMax(gradientNo);
                linearColorSeekBar.setProgress((gradientNo / 2));
            } else {
                linearColorSeekBar.setProgress(((StickerTextView) selectedSticker).getLinearGradientHeight());
                // An existing gradient is redrawn only when the kind has just been chosen with a
                // button.
                if (setGradient) {
                    ((StickerTextView) selectedSticker).setGradient();
                }
            }
        } else if (type == 2) {
            SeekBar rotationSeekBar = findViewById(R.id.seekBarRotation);
            if (rotationSeekBar.getVisibility() == View.GONE) {
                rotationSeekBar.setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.rotationSeekBarTxt1).getVisibility() == View.GONE) {
                findViewById(R.id.rotationSeekBarTxt1).setVisibility(View.VISIBLE);
            }
            SeekBar radialColorSeekBar = findViewById(R.id.seekBarRadialColorControl);
            if (radialColorSeekBar.getVisibility() == View.GONE) {
                radialColorSeekBar.setVisibility(View.VISIBLE);
            }
            rotationSeekBar.setProgress(((StickerTextView) selectedSticker).getRadialGradientAngel());
            if (((StickerTextView) selectedSticker).getRadialGradientHeight() == 0) {
                // Radial sizes start from a twelfth of the text height, and the first size is half
                // of that: text 240 pixels high gives max 20 and progress 10.
                int gradientNo = (((StickerTextView) selectedSticker).getTxtHeight()) / 12;

                ((StickerTextView) selectedSticker).setRadialHeightInitial(gradientNo / 2);
                radialColorSeekBar.setMax(gradientNo);
                radialColorSeekBar.setProgress((gradientNo / 2));
            } else {
                radialColorSeekBar.setProgress(((StickerTextView) selectedSticker).getRadialGradientHeight());
                if (setGradient) {
                    ((StickerTextView) selectedSticker).setGradient();
                }
            }
        } else if (type == 3) {
            // Sweep has no angle, so the rotation bar and its label are hidden.
            if (findViewById(R.id.seekBarRotation).getVisibility() == View.VISIBLE) {
                findViewById(R.id.seekBarRotation).setVisibility(View.GONE);
            }
            if (findViewById(R.id.rotationSeekBarTxt1).getVisibility() == View.VISIBLE) {
                findViewById(R.id.rotationSeekBarTxt1).setVisibility(View.GONE);
            }
            SeekBar sweepColorSeekBar = findViewById(R.id.seekBarSweepColorControl);
            if (sweepColorSeekBar.getVisibility() == View.GONE) {
                sweepColorSeekBar.setVisibility(View.VISIBLE);
            }
            if (((StickerTextView) selectedSticker).getSweepGradientHeight() == 0) {
                // Sweep sizes range up to the text height and start at a third of it: 240 pixels
                // high gives max 240 and progress 80.
                int txtHeight = ((StickerTextView) selectedSticker).getTxtHeight();
                ((StickerTextView) selectedSticker).setSweepHeightInitial(txtHeight / 3);
                sweepColorSeekBar.setMax(txtHeight);
                sweepColorSeekBar.setProgress((txtHeight / 3));
            } else {
                sweepColorSeekBar.setProgress(((StickerTextView) selectedSticker).getSweepGradientHeight());
                if (setGradient) {
                    ((StickerTextView) selectedSticker).setGradient();
                }
            }
        }
    }

    /*
     * Urdu Keyboard to Enter Urdu Text in Screen
     */

    private void urduKeyPad(EditText urduEditText) {

        // Stores the field so key presses and the back key edit this popup's text.
        mEditText = urduEditText;

        // The system keyboard is closed before the Urdu pad takes over input.
        hideDefaultKeyboard(mEditText);

        // Rebinds all keys and loads the key set chosen by the change key's tag.
        setKeyboardKeys();
    }

    public void hideDefaultKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the hide request to this field's window; flag 0 hides the keyboard
        // whichever way it was opened.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    private void setKeyboardKeys() {
        //26 buttons for letters
        mB[0] = findViewById(R.id.xA);
        mB[1] = findViewById(R.id.xB);
        mB[2] = findViewById(R.id.xC);
        mB[3] = findViewById(R.id.xD);
        mB[4] = findViewById(R.id.xE);
        mB[5] = findViewById(R.id.xF);
        mB[6] = findViewById(R.id.xG);
        mB[7] = findViewById(R.id.xH);
        mB[8] = findViewById(R.id.xI);
        mB[9] = findViewById(R.id.xJ);
        mB[10] = findViewById(R.id.xK);
        mB[11] = findViewById(R.id.xL);
        mB[12] = findViewById(R.id.xM);
        mB[13] = findViewById(R.id.xN);
        mB[14] = findViewById(R.id.xO);
        mB[15] = findViewById(R.id.xP);
        mB[16] = findViewById(R.id.xQ);
        mB[17] = findViewById(R.id.xR);
        mB[18] = findViewById(R.id.xS);
        mB[19] = findViewById(R.id.xT);
        mB[20] = findViewById(R.id.xU);
        mB[21] = findViewById(R.id.xV);
        mB[22] = findViewById(R.id.xW);
        mB[23] = findViewById(R.id.xX);
        mB[24] = findViewById(R.id.xY);
        mB[25] = findViewById(R.id.xZ);

        //5 more buttons for punctuation
        mB[26] = findViewById(R.id.xS2);
        mB[27] = findViewById(R.id.xS3);
        mB[28] = findViewById(R.id.xS4);
        mB[29] = findViewById(R.id.xS5);
        mB[30] = findViewById(R.id.xS6);

        // Space, back, change and number keys are found separately because they are not in the mB
        // letter array.
        mBSpace = findViewById(R.id.xSpace);
        mBChange = findViewById(R.id.xChange);
        mBack = findViewById(R.id.xBack);
        mNum = findViewById(R.id.xNum);

        // Every letter key shares onClick, which sends any of these ids to addTextToEditBox.
        for (Button button : mB) {
            button.setOnClickListener(this);
        }

        mBSpace.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBChange.setOnClickListener(this);
        mNum.setOnClickListener(this);

        // Setting the tag to "shifton" before this call loads the unshifted cL set; "shiftoff"
        // loads the shifted sL set.
        if (mBChange.getTag().equals("shiftoff")) {
            changeShiftONLetters();
            changeShiftONTags();
        } else if (mBChange.getTag().equals("shifton")) {
            changeShiftOFFLetters();
            changeShiftOFFTags();
        }
    }


    /**
     * Must be paired with changeShiftONTags. This method changes labels only, and the tags are
     * what addTextToEditBox appends.
     */
    private void changeShiftONLetters() {
        // Loops over the sL length, 31, which matches mB's size, so each button gets exactly one
        // label.
        mBChange.setVisibility(View.VISIBLE);

        for (int x = 0; x < sL.length; x++) {
            mB[x].setText(sL[x]);
        }
        // The number key's tag set here is replaced by "num" in changeShiftONTags, which always
        // runs right after this method.
        mNum.setTag("12#");
    }

    /**
     * Puts the shifted characters into the button tags, which addTextToEditBox appends.
     */
    private void changeShiftONTags() {
        for (int x = 0; x < sL.length; x++) {
            mB[x].setTag(sL[x]);

        }
        // The "shifton" tag makes the next change key press go back to the unshifted set.
        mBChange.setTag("shifton");
        mNum.setTag("num");
    }

    /**
     * Labels the keys with the unshifted set and sets the change key tag to "shiftoff", so the
     * next press shifts.
     */
    private void changeShiftOFFLetters() {
        mBChange.setVisibility(View.VISIBLE);

        for (int x = 0; x < cL.length; x++) {
            mB[x].setText(cL[x]);
        }
        // The tag is flipped here rather than in changeShiftOFFTags, so this method and
        // changeShiftOFFTags must run as a pair.
        mBChange.setTag("shiftoff");
        mNum.setText("ABC12#");
    }

    /**
     * Tags must match the labels set just before, since the tag is the text that a press appends.
     */
    private void changeShiftOFFTags() {
        for (int x = 0; x < cL.length; x++) {
            mB[x].setTag(cL[x]);
        }
        mNum.setTag("num");
    }


    private void addTextToEditBox(View view) {
        // Appends the tag, not the label; the space key uses the same path, so its text comes from
        // its own tag.
        String str = (String) view.getTag();
        if (str != null) {
            mEditText.append(str);
        }
    }

    /**
     * Backspace for the Urdu pad: the text read before the field is cleared is appended back
     * without its last char, so "abc" becomes "ab" and the cursor ends at the end.
     */
    private void removeCh(View view) {
        CharSequence str = mEditText.getText();
        if (str != null && str.length() > 0) {
            // An empty field is left as it is, so pressing back there does nothing.
            mEditText.setText("");
            mEditText.append(str.subSequence(0, str.length() - 1));
        }
    }
}
