/*
 * A ScrollView whose one vertical LinearLayout holds text blocks and ImageViews in reading order,
 * starting with a single empty text block. One shared focus listener records the block focused
 * last. insertImage splits that block at its cursor and puts the image and the rest of the text
 * after it. Each image keeps its server path in its tag, and buildEditData walks the children in
 * order to produce the article.
 */
package com.TelbeLio.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Article editor: a column of text blocks and images. An image goes in at the cursor of the text
 * block last focused, and the text after the cursor moves into a new block below the image.
 */
public class RichTextEditor extends ScrollView {
    /**
     * Decoded images are downsampled until their longer side is below twice this value; see
     * decode.
     */
    private static final int IMAGE_MAX_SIDE = 1080;

    private LinearLayout allLayout;
    /**
     * Never null: set in the constructor, then on each focus gain and after each insert.
     */
    private EditText lastFocusEdit;
    private OnFocusChangeListener focusListener;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only gaining focus updates it, so tapping a toolbar button that takes focus
                    // away still leaves the right block as the insert target.
                    lastFocusEdit = (EditText) v;
                }
            }
        };
        // Set before any focus event so insertImage works even before the user touches a block.
        lastFocusEdit = createEditText("请输入内容");
        allLayout.addView(lastFocusEdit);
    }

    private EditText createEditText(String hint) {
        EditText editText = new EditText(getContext());
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(focusListener);
        return editText;
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0);
    }

    /**
     * Shows the local image and keeps serverImagePath (where the upload stored it) for
     * buildEditData.
     */
    public void insertImage(String localImagePath, String serverImagePath) {
        String text = lastFocusEdit.getText().toString();
        // getSelectionStart returns -1 when there is no selection, and max clamps that to 0, so
        // all the text moves below the image. Example: "hello world" with the cursor at 5 keeps
        // "hello", then the image, then a new block " world".
        int cursor = Math.max(0, lastFocusEdit.getSelectionStart());
        int index = allLayout.indexOfChild(lastFocusEdit);
        lastFocusEdit.setText(text.substring(0, cursor));

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(decode(localImagePath));
        // buildEditData reads this tag back and casts it to String.
        imageView.setTag(serverImagePath);
        // index + 1 and index + 2 put the image and the remainder directly below the split block,
        // above any later blocks.
        allLayout.addView(imageView, index + 1);

        EditText after = createEditText("");
        after.setText(text.substring(cursor));
        allLayout.addView(after, index + 2);
        // lastFocusEdit is also set directly, in case requestFocus does not move focus and the
        // listener never fires.
        after.requestFocus();
        lastFocusEdit = after;
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // sample doubles while half the longer side, at the current sample, is still at least
        // 1080. For a 4000 px side, 4000 / 2 = 2000 gives sample 2, and 4000 / 4 = 1000 stops the
        // loop, so the bitmap decodes at 2000 px. An unreadable file leaves the sizes at -1, so
        // the loop does not run and the second decode returns null, which leaves the view empty.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= IMAGE_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The blocks in order: a text block gives inputStr, an image gives imagedata (its server
     * path). Empty text blocks are left out.
     */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData itemData = new EditData();
            if (child instanceof EditText) {
                String text = ((EditText) child).getText().toString();
                // Empty blocks are skipped, such as the empty remainder left when an image is
                // inserted at the end of the text.
                if (text.length() == 0) {
                    continue;
                }
                itemData.inputStr = text;
            } else {
                // Every child that is not an EditText is an ImageView added by insertImage, whose
                // tag is the server path.
                itemData.imagedata = (String) child.getTag();
            }
            dataList.add(itemData);
        }
        return dataList;
    }

    /**
     * One entry per block: inputStr is set for text, imagedata for an image, and the other field
     * stays null.
     */
    public static class EditData {
        public String inputStr;
        public String imagedata;
    }
}
