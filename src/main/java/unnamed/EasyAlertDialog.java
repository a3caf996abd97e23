/*
 * A full-screen alert dialog whose title, messages, buttons, colours, text sizes and click
 * listeners can be set before or after it is shown. Each setter stores its value in a field and,
 * when the matching view has already been found, applies it to that view too. onCreate inflates
 * the layout, looks up the views by id and applies every stored field, so settings made before
 * show() are not lost. Colour and size fields equal to the marker constants leave the layout's own
 * style alone, and views the layout lacks are skipped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class EasyAlertDialog extends Dialog {

    /** 未设置颜色时的标记值 */
    public static final int UI_ALERT_DIALOG_TITLE_NULL_COLOR = -99999999;
    /** 未设置字号时的标记值 */
    public static final float UI_ALERT_DIALOG_TITLE_NULL = -1E08F;

    private CharSequence title = "";
    private CharSequence message = "";
    /** 提示内容二 */
    private CharSequence message2 = "";
    private CharSequence positiveText = "";
    private CharSequence negativeText = "";
    private int titleTextColor = UI_ALERT_DIALOG_TITLE_NULL_COLOR;  //用于判断自定义颜色与默认颜色的值相同
    private int messageTextColor = UI_ALERT_DIALOG_TITLE_NULL_COLOR;
    private int positiveTextColor = UI_ALERT_DIALOG_TITLE_NULL_COLOR;
    private int negativeTextColor = UI_ALERT_DIALOG_TITLE_NULL_COLOR;
    private float titleTextSize = UI_ALERT_DIALOG_TITLE_NULL;
    private float messageTextSize = UI_ALERT_DIALOG_TITLE_NULL;
    private float positiveTextSize = UI_ALERT_DIALOG_TITLE_NULL;
    private float negativeTextSize = UI_ALERT_DIALOG_TITLE_NULL;
    private TextView titleText;
    private TextView messageText;
    private View.OnClickListener positiveClickListener;
    private View.OnClickListener negativeClickListener;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * By default only the message and the positive button are shown; the negative button and
     * divider stay as the layout has them until setNegativeButton is called.
     */
    private boolean positiveVisible = true;
    private boolean negativeVisible = false;
    /**
     * The title stays hidden until setTitle gets non-empty text or setTitleVisible(true) is
     * called.
     */
    private boolean titleVisible = false;
    private boolean messageVisible = true;
    private boolean titleButtonVisible = false;

    private Context context;
    /**
     * Layout inflated in onCreate; the one- and two-argument constructors set it to the default
     * layout after delegating.
     */
    private int layoutResId;

    private ImageButton titleButton;
    private View titleView;
    private TextView messageText2;
    private View dividerView;

    /** 自定义按钮点击事件 */
    private HashMap<Integer, View.OnClickListener> extraClickListeners = new HashMap<>();

    public EasyAlertDialog(Context context, int layoutResId, int theme) {
        super(context, theme);

        this.context = context;

        // -1 means no layout yet; the shorter constructors pass it, so setContentView waits for
        // onCreate.
        if (-1 != layoutResId) {
            setContentView(layoutResId);
            this.layoutResId = layoutResId;
        }

        // 窗口铺满全屏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);

    }

    public EasyAlertDialog(Context context, int theme) {
        this(context, -1, theme);
        // Assigned after this(...) returns, since the delegated constructor leaves the field unset
        // for -1.
        this.layoutResId = R.layout.nim_easy_alert_dialog_default_layout;
    }

    public EasyAlertDialog(Context context) {
        this(context, R.style.dialog_default_style);
        this.layoutResId = R.layout.nim_easy_alert_dialog_default_layout;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Visibility follows the text: null or empty hides the title, and a null title also leaves
        // the stored text unchanged.
        titleVisible = !TextUtils.isEmpty(title);
        setTitleVisible(titleVisible);

        if (title != null) {
            this.title = title;
            if (titleText != null) {
                titleText.setText(title);
            }
        }
    }

    /**
     * Storing the flag lets onCreate apply it if titleView has not been found yet.
     */
    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
        if (titleView != null) {
            titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleButtonVisible(boolean visible) {
        titleButtonVisible = visible;
        if (titleButton != null) {
            titleButton.setVisibility(titleButtonVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMessageVisible(boolean visible) {
        messageVisible = visible;
        if (messageText != null) {
            messageText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMessage(CharSequence message) {
        // A null message is ignored; an empty one clears the text but does not hide the view.
        if (message != null) {
            this.message = message;
            if (messageText != null) {
                messageText.setText(message);
            }
        }
    }

    /**
     * Any call makes the button visible in onCreate; an empty label falls back to R.string.ok. On
     * a button that already exists, a marker colour or size leaves the current one in place rather
     * than resetting it.
     */
    public void setPositiveButton(CharSequence positiveText, int color, float size, View.OnClickListener listener) {
        positiveVisible = true;
        this.positiveText = TextUtils.isEmpty(positiveText) ? context.getString(R.string.ok) : positiveText;
        positiveTextColor = color;
        positiveTextSize = size;
        positiveClickListener = listener;
        if (positiveButton != null) {
            positiveButton.setText(this.positiveText);
            if (UI_ALERT_DIALOG_TITLE_NULL_COLOR != positiveTextColor) {
                positiveButton.setTextColor(positiveTextColor);
            }
            if (UI_ALERT_DIALOG_TITLE_NULL != positiveTextSize) {
                positiveButton.setTextSize(positiveTextSize);
            }
            positiveButton.setOnClickListener(listener);
        }
    }

    /**
     * Same rules as setPositiveButton, with R.string.cancel as the fallback label; onCreate checks
     * the negativeVisible flag set here before it shows the button and divider.
     */
    public void setNegativeButton(CharSequence negativeText, int color, float size, View.OnClickListener listener) {
        negativeVisible = true;
        this.negativeText = TextUtils.isEmpty(negativeText) ? context.getString(R.string.cancel) : negativeText;
        negativeTextColor = color;
        negativeTextSize = size;
        negativeClickListener = listener;
        if (negativeButton != null) {
            negativeButton.setText(this.negativeText);
            if (UI_ALERT_DIALOG_TITLE_NULL_COLOR != negativeTextColor) {
                negativeButton.setTextColor(negativeTextColor);
            }
            if (UI_ALERT_DIALOG_TITLE_NULL != negativeTextSize) {
                negativeButton.setTextSize(negativeTextSize);
            }
            negativeButton.setOnClickListener(listener);
        }
    }


    /**
     * Passes both markers, so the layout's colour and size stay.
     */
    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        setPositiveButton(text, UI_ALERT_DIALOG_TITLE_NULL_COLOR, UI_ALERT_DIALOG_TITLE_NULL, listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        setNegativeButton(text, UI_ALERT_DIALOG_TITLE_NULL_COLOR, UI_ALERT_DIALOG_TITLE_NULL, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again here so the lookups below find views in layoutResId, including when the
        // constructor skipped setContentView.
        setContentView(layoutResId);

        try {
            ViewGroup layout = findViewById(R.id.easy_alert_dialog_layout);
            if (layout != null) {
                ViewGroup.LayoutParams lp = layout.getLayoutParams();
                // Forces the root container to the screen width in pixels, taken from ScreenUtils.
                lp.width = ScreenUtils.getScreenWidth(context);
                layout.setLayoutParams(lp);
            }

            titleView = findViewById(R.id.easy_dialog_title_view);
            if (titleView != null) {
                setTitleVisible(titleVisible);
            }

            titleButton = findViewById(R.id.easy_dialog_title_button);
            if (titleButton != null) {
                setTitleButtonVisible(titleButtonVisible);
            }

            titleText = findViewById(R.id.easy_dialog_title_text_view);
            if (titleText != null) {
                titleText.setText(title);
                // Colour and size are applied only when they differ from the markers; the same
                // check recurs for each view below.
                if (UI_ALERT_DIALOG_TITLE_NULL_COLOR != titleTextColor) {
                    titleText.setTextColor(titleTextColor);
                }

                if (UI_ALERT_DIALOG_TITLE_NULL != titleTextSize) {
                    titleText.setTextSize(titleTextSize);
                }
            }
            messageText = findViewById(R.id.easy_dialog_message_text_view);
            if (messageText != null) {
                messageText.setText(message);
                // Re-applies a setMessageVisible call made before this view existed.
                setMessageVisible(messageVisible);
                if (UI_ALERT_DIALOG_TITLE_NULL_COLOR != messageTextColor) {
                    messageText.setTextColor(messageTextColor);
                }
                if (UI_ALERT_DIALOG_TITLE_NULL != messageTextSize) {
                    messageText.setTextSize(messageTextSize);
                }
            }

            messageText2 = findViewById(R.id.easy_dialog_message_2);
            if (messageText2 != null) {
                // message2 is shown only when non-empty; otherwise the view keeps the visibility
                // the layout gives it.
                if (!TextUtils.isEmpty(message2)) {
                    messageText2.setVisibility(View.VISIBLE);
                    messageText2.setText(message2);
                }
            }

            positiveButton = findViewById(R.id.easy_dialog_positive_btn);
            // The button is made visible only if positiveVisible holds and the layout has this id.
            if (positiveVisible && positiveButton != null) {
                positiveButton.setVisibility(View.VISIBLE);

                if (UI_ALERT_DIALOG_TITLE_NULL_COLOR != positiveTextColor) {
                    positiveButton.setTextColor(positiveTextColor);
                }

                if (UI_ALERT_DIALOG_TITLE_NULL != positiveTextSize) {
                    positiveButton.setTextSize(positiveTextSize);
                }
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(positiveClickListener);
            }
            negativeButton = findViewById(R.id.easy_dialog_negative_btn);
            dividerView = findViewById(R.id.easy_dialog_btn_divide_view);

            // A layout without the negative button or the divider leaves that part out; the
            // extra listeners are attached either way.
            if (negativeVisible && negativeButton != null) {
                negativeButton.setVisibility(View.VISIBLE);
                if (dividerView != null) {
                    dividerView.setVisibility(View.VISIBLE);
                }
                if (UI_ALERT_DIALOG_TITLE_NULL_COLOR != negativeTextColor) {
                    negativeButton.setTextColor(negativeTextColor);
                }
                if (UI_ALERT_DIALOG_TITLE_NULL != negativeTextSize) {
                    negativeButton.setTextSize(negativeTextSize);
                }
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeClickListener);
            }

            // 添加额外的点击事件
            if (extraClickListeners != null && extraClickListeners.size() != 0) {
                for (Map.Entry<Integer, View.OnClickListener> entry : extraClickListeners.entrySet()) {
                    View button = findViewById(entry.getKey());
                    // Ids missing from the layout and null listeners are skipped.
                    if (button != null && entry.getValue() != null) {
                        button.setOnClickListener(entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
            // 初始化控件出错时忽略
        }
    }
}
