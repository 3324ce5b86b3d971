package com.TelbeLio.app.ui.Mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The Mine tab tests' shared view look-ups. */
abstract class MineTestBase extends AppTest {

    /** The views under root with this id, in layout order. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    /** The texts of the activity's views with this id, in layout order. */
    static List<String> texts(Activity a, int id) {
        return all(a.getWindow().getDecorView(), id).stream().map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    /** The list row holding the view with this id and text. */
    static View row(Activity a, int id, String text) {
        View v = all(a.getWindow().getDecorView(), id).stream()
                .filter(t -> text.equals(((TextView) t).getText().toString())).findFirst().get();
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Picks the item at this position of the action sheet just shown. */
    static void pick(int position) {
        ListView list = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Drops what the activity started so far. */
    static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) { }
    }
}
