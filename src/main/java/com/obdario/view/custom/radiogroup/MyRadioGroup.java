package com.obdario.view.custom.radiogroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * <pre>
 * This class is used to enhance the functionality of the {@link RadioButton}.
 * The functionality that has been added is:
 * 1. It makes it possible to define groups of {@link RadioButton}s that are completely independent from each other.
 * 2. It gives the possibility to add a {@link CheckedChangeCallback} to the <u>separate groups of {@link RadioButton}s</u> instead of adding the listeners
 * to each independent {@link RadioButton}.
 * 3. The {@link RadioButton}s may be direct children of the group or placed inside child {@link ViewGroup}s.
 * A {@link RadioButton} without an id gets its hash code as id.
 * </pre>
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * -1 means no button of this group is checked; it is also the value of View.NO_ID.
     */
    private int checkedId = -1;
    /**
     * True while the group itself checks or unchecks a button, so the CheckListener callback this
     * causes is ignored instead of re-entering.
     */
    private boolean updatingChecked = false;

    private CheckedChangeCallback onCheckedChangeListener;

    private HierarchyForwarder hierarchyForwarder;

    private CompoundButton.OnCheckedChangeListener checkListener;

    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        checkListener = new CheckListener();
        hierarchyForwarder = new HierarchyForwarder();
        // Goes through super because this class's own setOnHierarchyChangeListener only stores the
        // caller's listener; calling it here would never install the forwarder.
        super.setOnHierarchyChangeListener(hierarchyForwarder);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkListener = new CheckListener();
        hierarchyForwarder = new HierarchyForwarder();
        super.setOnHierarchyChangeListener(hierarchyForwarder);
    }

    /**
     * Layout params whose width and height default to wrap_content when they are not given.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * A missing layout_width or layout_height falls back to WRAP_CONTENT rather than being
         * required.
         */
        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {

            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    /**
     * Sets the checked state of the inner {@link RadioButton} with the given id.
     * @param	buttonId	This is the id of the inner {@link RadioButton} that you want to update it's
     * checked state.
     * @param	checked	New checked state for the inner {@link RadioButton}.
     */
    private void setButtonChecked(int buttonId, boolean checked) {
        final View radioButton = findViewById(buttonId);
        // findViewById searches the whole subtree, so buttons nested in child groups are found; a
        // non-RadioButton view with the same id is left alone.
        if (radioButton != null && radioButton instanceof RadioButton) {
            ((RadioButton) radioButton).setChecked(checked);
        }
    }

    /**
     * Register a callback to be invoked when the checked inner {@link RadioButton}
     * changes in this group.
     *
     * @param listener the callback to call on checked state change
     *
     * @see CheckedChangeCallback
     */
    public void setOnCheckedChangeListener(CheckedChangeCallback listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * Register a callback to be invoked when a child view is added to or removed from this group.
     *
     * @param listener the callback to call on hierarchy change
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // Kept on the forwarder, which calls it after the group has wired up or released its own
        // buttons.
        hierarchyForwarder.userListener = listener;
    }

    /**
     * This interface is similar to {@link android.widget.CompoundButton.OnCheckedChangeListener} which is
     * defined in the {@link RadioButton} class.
     * The difference is in the <code>onCheckedChanged()</code> definition where it has an extra
     * parameter which is the actual radio group on which these inner radio buttons are grouped on.
     */
    public interface CheckedChangeCallback {

        /**
         * <p>Called when the checked <u>inner</u> {@link RadioButton} changes in the parent
         * MyRadioGroup.</p>
         *
         * @param group the MyRadioGroup in which the checked inner {@link RadioButton} has changed
         * @param checkedId the unique identifier of the newly checked inner {@link RadioButton}
         */
        public void onCheckedChanged2(MyRadioGroup group ,int checkedId);

    }

    private class CheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Changes caused by setButtonChecked inside this group end here, which stops
            // unchecking from recursing.
            if (updatingChecked) {
                return;
            }

            // A button unchecked from outside is no longer the selection, and nothing is reported.
            if (!isChecked) {
                if (buttonView.getId() == checkedId) {
                    checkedId = -1;
                }
                return;
            }

            updatingChecked = true;
            if (checkedId != -1) {
                setButtonChecked(checkedId, false);
            }

            // Cleared before setCheckedId so that a user callback that checks another button is
            // handled as a normal change.
            updatingChecked = false;

            setCheckedId(buttonView.getId());
        }
    }

    private class HierarchyForwarder implements OnHierarchyChangeListener {

        private OnHierarchyChangeListener userListener;

        @Override
        public void onChildViewAdded(View parent, View child) {

            // Only direct children are wired up. For a child ViewGroup, only the button returned
            // by findRadioButton gets the listener.
            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();
                if (id == View.NO_ID) {
                    // A button with no id gets its hash code as id so setButtonChecked can later
                    // find it with findViewById.
                    id = child.hashCode();
                    child.setId(id);
                }

                ((RadioButton) child).setOnCheckedChangeListener(checkListener);
            } else if (parent == MyRadioGroup.this && child instanceof ViewGroup
                    && findRadioButton((ViewGroup) child) != null) {
                RadioButton radioButton = findRadioButton((ViewGroup) child);
                int id = radioButton.getId();
                if (id == View.NO_ID) {
                    id = radioButton.hashCode();
                    radioButton.setId(id);
                }

                radioButton.setOnCheckedChangeListener(checkListener);
            }

            // The user listener always runs after the group's own wiring.
            if (userListener != null) {
                userListener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {

            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            } else if (parent == MyRadioGroup.this && child instanceof ViewGroup
                    && findRadioButton((ViewGroup) child) != null) {
                RadioButton radioButton = findRadioButton((ViewGroup) child);
                radioButton.setOnCheckedChangeListener(null);
            }

            if (userListener != null) {
                userListener.onChildViewRemoved(parent, child);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A selection recorded while the children were being added is applied again under the
        // guard, and then reported to the listener.
        if (checkedId != -1) {
            updatingChecked = true;
            setButtonChecked(checkedId, true);
            updatingChecked = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new MyRadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public MyRadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MyRadioGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass, so other params given to addView are converted by
        // generateLayoutParams.
        return p instanceof MyRadioGroup.LayoutParams;
    }

    /**
     * Notifies the listener on every call, even when the id has not changed.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged2(MyRadioGroup.this, checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        // A child that is added already checked becomes the group's selection, and the previously
        // checked button is unchecked. This runs before super.addView, so the hierarchy forwarder
        // has not yet wired the child.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                if (button.getId() == View.NO_ID) {
                    button.setId(button.hashCode());
                }

                updatingChecked = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }

                updatingChecked = false;
                setCheckedId(button.getId());
            }
        } else if (child instanceof ViewGroup) {
            RadioButton button = findRadioButton((ViewGroup) child);

            if (button != null && button.isChecked()) {
                if (button.getId() == View.NO_ID) {
                    button.setId(button.hashCode());
                }

                updatingChecked = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }

                updatingChecked = false;
                setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    public int getCheckedRadioButtonId() {
        return this.checkedId;
    }

    /**
     * Walks the children depth-first and returns the last RadioButton found, or null if there is
     * none. A later match replaces an earlier one, and it does not search inside a RadioButton.
     */
    public RadioButton findRadioButton(ViewGroup viewGroup) {

        RadioButton radioButton = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof RadioButton) {
                radioButton = (RadioButton) viewGroup.getChildAt(i);
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                RadioButton nested = findRadioButton((ViewGroup) viewGroup.getChildAt(i));
                if (nested != null) {
                    radioButton = nested;
                }
            }
        }

        return radioButton;
    }
}
