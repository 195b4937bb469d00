package com.solbefen.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this host: plays the phone under Robolectric. It starts the shop server's
 * stand-in, starts the manifest's launcher as Android does, follows every activity the app starts,
 * and for each screen prints its visible texts and writes a PNG. Steps (-Dsteps, separated by ';'):
 * tap:NAME (a view's id name or its text), type:NAME=TEXT, swipe:NAME (a pager to its next page),
 * back, wait:MILLIS.
 * Run: mvn -q test -Dtest=AppRunner -Dsteps='swipe:banner;swipe:banner;tap:立即体验;wait:600'
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner extends AppTest {
    private Activity current;
    private int shot;

    @Test
    public void run() throws Exception {
        File out = new File(System.getProperty("shots", "target/screens"));
        out.mkdirs();
        show(launch(), out);
        String steps = System.getProperty("steps", "wait:2500");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== step " + step);
            if (step.startsWith("wait:")) {
                advance(Long.parseLong(step.substring(5)));
            } else if (step.equals("back")) {
                current.onBackPressed();
                idle();
            } else if (step.startsWith("tap:")) {
                View view = find(current.getWindow().getDecorView(), step.substring(4));
                if (view == null) {
                    System.out.println("no view " + step.substring(4));
                    continue;
                }
                view.performClick();
                idle();
            } else if (step.startsWith("swipe:")) {
                android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) find(current.getWindow().getDecorView(), step.substring(6));
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                idle();
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                ((EditText) find(current.getWindow().getDecorView(), kv[0])).setText(kv[1]);
                idle();
            }
            Activity next = followStarted();
            show(next != null ? next : current, out);
        }
    }

    private Activity followStarted() throws Exception {
        Activity started = null;
        for (Activity from = current; ; ) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null || intent.getComponent() == null) {
                return started;
            }
            started = start(intent);
            from = started;
        }
    }

    private void show(Activity activity, File out) throws Exception {
        current = activity;
        Activity next = followStarted();
        if (next != null) {
            current = next;
        }
        View root = current.getWindow().getDecorView();
        System.out.println("== screen " + current.getClass().getName());
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(out, String.format("%02d-%s.png", shot++, current.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== picture " + file.getPath());
    }

    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private View find(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                if (name.equals(view.getResources().getResourceEntryName(view.getId()))) {
                    return view;
                }
            } catch (Exception ignored) {
            }
        }
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
