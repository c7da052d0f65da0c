/*
 * Gives the app's dialogs a common base: a DialogFragment with no title bar, a theme that
 * subclasses choose through getThemeRes, and a window sized in onStart from two boolean arguments.
 * setOnDismissListener stores the dismiss listener, and onDismiss calls it only while the fragment
 * is resumed. Two nested holders keep the tuning numbers and running flag of image effects. Their
 * static accessors take the holder instance, and their spawn methods add a blank ImageView to the
 * given container.
 */
package com.fentalix.teethsurvival.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Random;

/**
 * Base of the app's dialogs: shows itself through a FragmentManager, reports its dismissal to an
 * optional listener and sizes its window from the BUNDLE_KEY_*_MATCH arguments.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Both keys are read in onStart. A missing key or a null arguments bundle counts as false,
     * which means wrap content on that axis.
     */
    public static final String BUNDLE_KEY_WIDTH_MATCH = "BUNDLE_KEY_WIDTH_MATCH";
    public static final String BUNDLE_KEY_HEIGHT_MATCH = "BUNDLE_KEY_HEIGHT_MATCH";

    /**
     * Holds at most one listener: a later set replaces it, and setting null turns notification
     * off.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public void show(FragmentManager manager) {
        // The tag is the runtime class's simple name, so every instance of one subclass is added
        // under the same tag.
        show(manager, getClass().getSimpleName());
    }

    public boolean isShowing() {
        // Returns false both before the dialog is created and after getDialog returns null again,
        // so callers need no null check of their own.
        return getDialog() != null && getDialog().isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** The dialog's theme; type is the style DialogFragment.STYLE_*. */
    public int getThemeRes(int type) {
        // Returning 0 lets setStyle pick the default theme for the style; subclasses override this
        // to supply their own theme.
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call is in onCreate because the style and theme must be set before the dialog is
        // built in onCreateDialog.
        setStyle(STYLE_NO_TITLE, getThemeRes(STYLE_NO_TITLE));
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so its window is in place to be resized below.
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // With no dialog or no window there is nothing to size, for example when the fragment is
        // not shown as a dialog.
        if (window == null) {
            return;
        }
        Bundle args = getArguments();
        boolean widthMatch = args != null && args.getBoolean(BUNDLE_KEY_WIDTH_MATCH);
        boolean heightMatch = args != null && args.getBoolean(BUNDLE_KEY_HEIGHT_MATCH);
        // For example, arguments that hold only WIDTH_MATCH=true give a MATCH_PARENT width and a
        // WRAP_CONTENT height.
        window.setLayout(widthMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                heightMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The listener hears a dismissal of the shown dialog, not its teardown with the host. */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null && isResumed()) {
            onDismissListener.onDismiss(dialog);
        }
    }

    // A dialog's image effect: adds random batches of images to a container while running.
    public static class BaseDialogState {
        /**
         * These values are fixed, with no setters. running starts false, and nothing in this class
         * sets it.
         */
        public final Random random = new Random();
        public final int maxCount = 3;
        public final int minCount = 2;
        public final int delay = 1000;
        public boolean running;

        public static Random getRandom(BaseDialogState state) {
            return state.random;
        }

        public static int getMaxCount(BaseDialogState state) {
            return state.maxCount;
        }

        public static int getMinCount(BaseDialogState state) {
            return state.minCount;
        }

        public static boolean isRunning(BaseDialogState state) {
            return state.running;
        }

        public static int getDelay(BaseDialogState state) {
            return state.delay;
        }

        public static void spawnImage(BaseDialogState state, ViewGroup container) {
            // Adds an ImageView with no image and the container's default layout params; the state
            // argument is not read.
            container.addView(new ImageView(container.getContext()));
        }

        public static void dismiss(BaseDialogState state, BaseDialogFragment target) {
            // Allowing state loss keeps the call from throwing if the host has already saved its
            // state.
            target.dismissAllowingStateLoss();
        }
    }

    // A dialog's bubble effect: adds random batches of bubbles to a group while running.
    public static class BubbleHolder {
        /**
         * These values are fixed, with no setters; running starts false.
         */
        public final Random random = new Random();
        public final int bubbleRange = 3;
        public final int minBubbles = 2;
        public final int intervalMs = 1000;
        public boolean running;

        public static Random getRandom(BubbleHolder holder) {
            return holder.random;
        }

        public static int getBubbleRange(BubbleHolder holder) {
            return holder.bubbleRange;
        }

        public static int getMinBubbles(BubbleHolder holder) {
            return holder.minBubbles;
        }

        public static boolean isRunning(BubbleHolder holder) {
            return holder.running;
        }

        public static int getIntervalMs(BubbleHolder holder) {
            return holder.intervalMs;
        }

        public static void addBubble(BubbleHolder holder, ViewGroup group) {
            // Adds a blank ImageView with the group's default layout params; the holder is not
            // read.
            group.addView(new ImageView(group.getContext()));
        }
    }
}
