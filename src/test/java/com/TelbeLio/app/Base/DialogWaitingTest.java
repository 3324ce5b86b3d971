package com.TelbeLio.app.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DialogWaitingTest extends AppTest {
    @Test
    public void waitingDialogShowsItsMessageAndCannotBeCancelled() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog d = DialogWaiting.createDialogWaiting(a, "加载中");
        d.show();
        assertTrue(d.isShowing());
        assertEquals("加载中", ((TextView) d.findViewById(R.id.txt_name)).getText().toString());
        assertTrue(d.findViewById(R.id.img_waiting).getAnimation() != null);
        d.onBackPressed();
        assertTrue(d.isShowing());
        d.dismiss();
        assertFalse(d.isShowing());
    }
}
