/*
 * Stand-in for the SwitchMultiButton widget (lib.kingja.switchbutton), which is not served here:
 * only the members this app calls. A row of tabs read from the app:switchTabs string array; tapping a
 * tab selects it and tells the listener its position and text.
 */
package lib.kingja.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs here are child TextViews of a LinearLayout, whereas the library's SwitchMultiButton is a
 * single View that draws its tabs itself and has no child views.
 */
public class SwitchMultiButton extends LinearLayout {

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    private OnSwitchListener listener;
    private int selected;

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int tabs = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "switchTabs", 0);
        if (tabs != 0) {
            for (CharSequence text : context.getResources().getTextArray(tabs)) {
                TextView tab = new TextView(context);
                tab.setText(text);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(16, 24, 16, 24);
                final int position = getChildCount();
                tab.setOnClickListener(v -> {
                    setSelectedTab(position);
                    if (listener != null) listener.onSwitch(position, text.toString());
                });
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        setSelectedTab(0);
    }

    public SwitchMultiButton setSelectedTab(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(i == selected ? Color.rgb(21, 101, 192) : Color.rgb(227, 236, 247));
            tab.setTextColor(i == selected ? Color.WHITE : Color.rgb(21, 101, 192));
        }
        return this;
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
        return this;
    }
}
