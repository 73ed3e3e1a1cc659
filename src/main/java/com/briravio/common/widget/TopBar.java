/*
 * A reusable top navigation bar that inflates a fixed layout into itself, keeps references to its
 * child views and offers setters that each return the same instance, so calls can be chained.
 * Construction reads two XML attributes: a content background color resource, and an immersion
 * flag that, when true, pads the bar by the system status bar height. A tap on the left area runs
 * the left listener, or finishes the hosting Activity when no listener applies. Right-side items
 * go into one container: each image item replaces its contents, while text items are appended and
 * recorded so the color mode can recolor them.
 */
package com.briravio.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.apkfuns.logutils.LogUtils;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.R;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义通用顶部导航栏
 */
public class TopBar extends RelativeLayout {

    /**
     * Kept after init so that right-side items can be inflated later with the same context.
     */
    protected LayoutInflater mInflater;

    private RelativeLayout mRlTopBar;
    private RelativeLayout mRlTopBarContent;
    private ImageView ivBg;
    private View mSpaceH;
    private RelativeLayout mRlLeft;
    private ImageView mIvLeft;
    private TextView tvLeft;
    private LinearLayout mLlRight;
    private TextView mTvTitle;
    private TextView tvRight;

    /**
     * Color resource id from the contentBackground attribute, transparent by default; it is reused
     * when leaving transparent mode and when padding for the status bar.
     */
    private int contentBackground;
    private GlideImageLoader glideImageLoader;
    /**
     * Every text item added through addRightText, in call order, so that setWhiteModel can recolor
     * them all at once.
     */
    private List<TextView> rightTextViews=new ArrayList<>();
    /**
     * Picks the text color given to items added later through addRightText(String, ...).
     */
    private Boolean isWhiteModel=false;

    private OnRightClickListener mRightClickListener;
    private OnLeftClickListener mLeftClickListener;
    public interface OnRightClickListener {
        void onRightClick(View view);
    }
    public interface OnLeftClickListener {
        void onLeftClick();
    }

    private TextView.OnEditorActionListener mOnEditorActionListener;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attrs and a zero style, so init runs once
     * for every instance.
     */
    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        glideImageLoader = new GlideImageLoader();
        mInflater = LayoutInflater.from(context);
        // Attaching to this view makes the layout's root a child of TopBar, and every findViewById
        // lookup below depends on that having happened first.
        mInflater.inflate(R.layout.layout_top_bar, this, true);
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_top_bar);
        mRlTopBarContent = (RelativeLayout) findViewById(R.id.rl_top_bar_content);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        mSpaceH = findViewById(R.id.space_horizontal);
        mRlLeft = (RelativeLayout) findViewById(R.id.rl_left);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeft= (TextView) findViewById(R.id.tv_left);
        mLlRight = (LinearLayout) findViewById(R.id.ll_right);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight= (TextView) findViewById(R.id.tv_right);

        //添加事件监听
        mRlLeft.setOnClickListener(onLeftClickListener);
        // The row, the icon and the text share one handler, so a tap on any of them goes through
        // the same listener-or-finish decision.
        mIvLeft.setOnClickListener(onLeftClickListener);
        tvLeft.setOnClickListener(onLeftClickListener);

        //获取配置
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        // Without the attribute the content falls back to the transparent color resource.
        contentBackground = typedArray.getResourceId(R.styleable.TopBar_contentBackground, R.color.transparent);
        boolean isImmersion = typedArray.getBoolean(R.styleable.TopBar_isImmersion, false);
        // Both values are copied out before recycling, because a TypedArray cannot be read after
        // recycle.
        typedArray.recycle();

        //设置背景
        setContentBackgroundColor(contentBackground);
        // Immersion paints both this view and the outer bar with the content color and pads the
        // top, so the content sits below the status bar.
        if (isImmersion){
            setBackgroundColor(ContextCompat.getColor(getContext(), contentBackground));
            addStatusBarHeight();
        }
    }

    /**
     * 设置黑色主题模式
     */
    public TopBar setWhiteModel(Boolean flag) {
        isWhiteModel = flag;
        //返回图标
        mIvLeft.setImageResource(flag?R.mipmap.ic_arrow_back:R.mipmap.ic_arrow_back);
        //设置标题字体颜色
        int txtColor=ContextCompat.getColor(getContext(), flag ? R.color.text_black : R.color.text_color);
        // One color is resolved once and applied to the title and to every recorded right-side
        // text; for example, flag true gives text_black everywhere.
        mTvTitle.setTextColor(txtColor);

        //设置右侧文本字体颜色
        for (TextView tv:rightTextViews){
            tv.setTextColor(txtColor);
        }
        return this;
    }

    /**
     * 设置透明模式
     */
    public TopBar setTransparentModel(Boolean isTrans) {
        //content设置透明
        setContentBackgroundColor(isTrans ? R.color.transparent : contentBackground);
        // Transparent mode also hides the horizontal divider view, while turning it off restores
        // the configured contentBackground and shows the divider again.
        if (isTrans){
            hideSpace();
        }else{
            showSpace();
        }
        return this;
    }

    //左侧功能权重添加响应
    View.OnClickListener onLeftClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A custom left listener wins only while the left row is VISIBLE; otherwise the click
            // finishes the Activity found from the clicked view's context.
            if (mLeftClickListener!=null &&  mRlLeft.getVisibility()==VISIBLE)
                mLeftClickListener.onLeftClick();
            else{
                //默认销毁activity
                if (TopBar.getActivity(v)!=null){
                    TopBar.getActivity(v).finish();  //默认
                }else{
                    LogUtils.e("finish activity fail");
                }
            }
        }
    };

    /**
     * 适应状态栏高度
     */
    public TopBar addStatusBarHeight() {
        // The top padding is set to the status bar height rather than added to it, so calling this
        // twice leaves the same padding.
        mRlTopBar.setPadding(0, getStatusBarHeight(getContext()), 0, 0);
        mRlTopBar.setBackgroundColor(ContextCompat.getColor(getContext(), contentBackground));
        return this;
    }

    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Views created through wrapper contexts, such as themed ones, do not hold the Activity
        // directly, so base contexts are unwrapped until an Activity turns up; a context that is
        // not a ContextWrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public TopBar setLeftImage(int id) {
        mIvLeft.setImageResource(id);
        return this;
    }

    /**
     * 设置bg显示隐藏
     */
    public TopBar setBgIvVisible(boolean isVisible) {
        if (ivBg!=null)
            ivBg.setVisibility(isVisible?VISIBLE:GONE);
        return this;
    }

    public TopBar setBgDrawable(int id) {
        if (ivBg!=null){
            ivBg.setImageResource(id);
        }
       return this;
    }

    public TopBar loadBgDrawable(String loadPath) {
        if (ivBg!=null){
            // Loads the image at loadPath into the background view, passing img_bg_title to the
            // loader along with the path.
            glideImageLoader.displayImage(loadPath, R.mipmap.img_bg_title,ivBg);
        }
        return this;
    }

    public TopBar clearRight() {
        // Removes every right-side view but leaves the container's visibility unchanged.
        mLlRight.removeAllViews();
        return this;
    }

    public TopBar addRightImage(int rid, OnClickListener listener) {
        // Showing the container first undoes any earlier setRightVisibility(GONE).
        mLlRight.setVisibility(VISIBLE);
        // Inflated with no parent, so the item gets its layout params only when addView attaches
        // it.
        View view = mInflater.inflate(R.layout.layout_top_right_image_item, null, false);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageResource(rid);
        view.setOnClickListener(listener);
        //支持单image模式
        mLlRight.removeAllViews();
        // The container was emptied just above, so only this image remains and any earlier image
        // or text items are replaced.
        mLlRight.addView(view);
        return this;
    }

    public TopBar addRightImage(int rid, String headerUrl,OnClickListener listener) {
        mLlRight.setVisibility(VISIBLE);
        View view = mInflater.inflate(R.layout.layout_top_right_image_item, null, false);
        RCImageView icon = (RCImageView) view.findViewById(R.id.icon);
        // A non-empty URL turns the icon into a circle of icon_size by icon_size pixels and loads
        // the URL into it; an empty one shows the static resource rid instead.
        if (!StringUtils.isEmpty(headerUrl)){
            //图像处理,圆形展示
            icon.setRoundAsCircle(true);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.icon_size);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.icon_size);
            glideImageLoader.displayImage(headerUrl,R.mipmap.icon_default_head,icon);
        }else{
            icon.setImageResource(rid);
        }
        view.setOnClickListener(listener);
        //支持单image模式
        mLlRight.removeAllViews();
        mLlRight.addView(view);
        return this;
    }

    public TopBar addRightText(int rid, OnClickListener listener) {
        mLlRight.setVisibility(VISIBLE);
        //  每次调用重新从LayoutInflater 中加载布局
        View view = mInflater.inflate(R.layout.layout_top_right_text_item, null, false);

        TextView text1 = (TextView) view.findViewById(R.id.text1);
        // Text comes from a string resource here and the color from the item layout, unlike the
        // String overload, which applies the current color mode.
        text1.setText(rid);
        text1.setOnClickListener(listener);
        rightTextViews.add(text1);
        // Unlike the image methods, text items are appended, so repeated calls build a row of
        // texts in call order.
        mLlRight.addView(view);
        return this;
    }

    public TopBar addRightText(String rText, OnClickListener listener) {
        mLlRight.setVisibility(VISIBLE);
        //  每次调用重新从LayoutInflater 中加载布局
        View view = mInflater.inflate(R.layout.layout_top_right_text_item, null, false);

        TextView text1 = (TextView) view.findViewById(R.id.text1);
        text1.setText(rText);
        text1.setOnClickListener(listener);
        text1.setTextColor(ContextCompat.getColor(getContext(), isWhiteModel ? R.color.text_black : R.color.text_color));
        rightTextViews.add(text1);
        mLlRight.addView(view);
        return this;
    }

    @SuppressLint("ResourceType")
    public TopBar setContentBackgroundColor(int colorId) {
        // colorId must be a color resource id, not a color value, because it is resolved through
        // ContextCompat.getColor.
        mRlTopBarContent.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    @SuppressLint("ResourceType")
    public TopBar setSpaceColor(int colorId) {
        mSpaceH.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public TopBar setLeftVisibility(int visibility) {
        // Visibility here also steers the shared click handler: when the row is not VISIBLE, a
        // registered left listener is bypassed.
        mRlLeft.setVisibility(visibility);
        return this;
    }

    public TopBar setRightVisibility(int visibility) {
        mLlRight.setVisibility(visibility);
        return this;
    }

    public TopBar setTitle(int sId) {
        mTvTitle.setText(sId);
        return this;
    }

    public TopBar setTitle(CharSequence text) {
        mTvTitle.setText(text);
        return this;
    }

    public TopBar setTitleTxtColor(int color) {
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    public TopBar setTitleTxtColor(String color) {
        // Accepts any string that Color.parseColor understands, such as "#RRGGBB", and throws
        // IllegalArgumentException for one it cannot parse.
        mTvTitle.setTextColor(Color.parseColor(color));
        return this;
    }
    public TopBar setTitleTxtSize(int dimen) {
        // The dimension resource is turned into whole pixels and applied in raw pixel units, so no
        // further unit conversion takes place.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(dimen));
        return this;
    }

    public TopBar setTitleVisible(boolean isVisible) {
        // A hidden title uses INVISIBLE, so it keeps its space in the layout.
        mTvTitle.setVisibility(isVisible?VISIBLE:INVISIBLE);
        return this;
    }

    /**
     * 设置左边文本
     */
    public TopBar setLeftText(String txt) {
        tvLeft.setText(txt);

        tvLeft.setVisibility(VISIBLE);
        // The text takes the arrow's place; the arrow stays GONE, since nothing in this class
        // makes it visible again.
        mIvLeft.setVisibility(GONE);
        return this;
    }

    public TopBar hideSpace() {
        mSpaceH.setVisibility(GONE);
        return this;
    }
    public TopBar showSpace() {
        mSpaceH.setVisibility(VISIBLE);
        return this;
    }

    public TopBar setRightClickListener(OnRightClickListener listener) {
        mRightClickListener = listener;
        return this;
    }

    public TopBar setLeftClickListener(OnLeftClickListener listener) {
        mLeftClickListener = listener;
        return this;
    }

    public TopBar setSearchActionListener(TextView.OnEditorActionListener actionListener) {
        mOnEditorActionListener = actionListener;
        return this;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name in the android package and
     * returns its size in pixels.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;

        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

}
