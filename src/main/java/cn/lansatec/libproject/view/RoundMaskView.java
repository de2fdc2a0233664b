/*
 * Draws a circular mask: a filled disc with a transparent hole cut through it, a ring of tick
 * marks, optional gradient arcs, and tip and timeout text, all laid out from a square computed in
 * onSizeChanged. The view is its own Runnable. startAnim sets the animation type and posts run.
 * Each step method updates shared counters (greedLineCount, dynamicsSweep, innerRadius),
 * invalidates, and reposts itself until it finishes or stopAnim removes the pending callback.
 * onDraw reads those counters to colour the ticks and size the hole, and text positions only hold
 * once layout has run.
 */
package cn.lansatec.libproject.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.lansatec.libproject.R;

/**
 * Every post and removal uses this same instance, so removeCallbacks(this) cancels whichever step
 * is pending.
 */
public class RoundMaskView extends View implements Runnable {

  /**
   * Values of animType. run dispatches on them to pick a step method, and drawTickMarks uses them
   * to pick a colouring rule. Any other value, such as the -1 set by stopAnim and resetAnimType,
   * runs no step and draws every tick in the base colour.
   */
  public static final int ANIM_TYPE_NEXT_ACTION = 1;
  public static final int ANIM_TYPE_PROGRESS_ACTION = 4;
  public static final int ANIM_TYPE_START_PREVIEW = 0;
  public static final int ANIM_TYPE_WAIT = 2;

  private static final int DEFAULT_TICK_COUNT = 40;
  private static final int DEFAULT_TICK_LENGTH = 40;
  private static final int DEFAULT_TICK_WIDTH = 6;
  /**
   * Number of consecutive ticks lit at once in the wait animation; the lit window wraps past the
   * last tick back to index 0.
   */
  private static final int HIGHLIGHT_TICK_SPAN = 9;

  private int tickColor;
  private int tickColor2;
  private boolean showTickMarks;
  private int tickCount;
  private int tickLength;
  private int tickWidth;
  /**
   * Degrees between ticks, derived from tickCount in initAttributes: 40 ticks give 9 degrees.
   */
  private float tickAngle;
  /**
   * Delay in milliseconds between next-action steps, by integer division: 40 ticks give 25 ms, so
   * lighting the whole ring takes about one second.
   */
  private int tickInterval;
  private Paint tickPaint;
  /**
   * Baseline centre of the tip text, set in onSizeChanged.
   */
  private int textX;
  private int textY;
  private RectF arcBounds;
  private Paint textPaint;
  private Paint arcPaint;
  private boolean showText = true;
  private int textBackground;
  private int textColor;
  private int textSize = 16;
  /**
   * Start and sweep, in degrees, of the filled arc drawn behind the tip text; the end value is
   * passed to drawArc as a sweep, not as an end angle.
   */
  private int textStartAngle;
  private int textEndAngle;
  /**
   * Fraction of the tick-inset radius by which the tip text sits above the centre; read only in
   * onSizeChanged.
   */
  private float textVerticalRatio = 0.5f;
  private String text = "";
  /**
   * Position of the timeout text, computed by setTimeout from the tip text position.
   */
  private int tipsX;
  private int tipsY;
  private Paint tipsPaint;
  private String timeoutText = "";
  private boolean showStaticRing;
  private boolean showDynamicsRing;
  private int ringWidth;
  private Paint staticRingPaint;
  /**
   * Square holding the mask, set in onSizeChanged; its left and top plus outerRadius give the
   * circle centre.
   */
  private Rect bounds;
  private int staticRingStartColor;
  private int staticRingEndColor;

  private int dynamicsRingStartColor;
  private int dynamicsRingEndColor;
  /**
   * Start angle shared by both rings. ringEndAngle is used as the static ring's sweep and as the
   * cap on dynamicsSweep.
   */
  private int ringStartAngle;
  private boolean showMasked = false;
  private int ringEndAngle;
  /**
   * Inset of ringBounds from bounds on every side.
   */
  private int ringOffset;
  private Paint dynamicsRingPaint;
  private Paint maskedRingPaint;
  private RectF ringBounds;
  private boolean showInnerCircle;
  private boolean showOuterCircle;
  private Paint innerCirclePaint;
  private Paint outerCirclePaint;
  /**
   * Radius of the transparent hole. It grows from 0 to outerRadius in the start-preview animation
   * and is reset to outerRadius by stopAnim.
   */
  private float innerRadius;
  private int outerRadius;
  /**
   * Margin unit in pixels for the landscape layout, which insets the square by four of them.
   */
  private final int defaultOffset = 5;

  /**
   * Cleared while the start-preview steps run and set again when the follow-up rotation ends,
   * hiding the tip text meanwhile.
   */
  private volatile boolean canDrawText = true;
  /**
   * Tick counter shared by the steps and drawTickMarks. For next-action and progress it is the
   * number of lit ticks; for wait it is the start of the lit window.
   */
  private int greedLineCount;
  /**
   * Current sweep in degrees of the dynamic ring, advanced by stepNextAction and capped at
   * ringEndAngle.
   */
  private int dynamicsSweep;
  /**
   * Checked first in run; stopAnim clears it as well as removing the pending callback.
   */
  private volatile boolean animating;
  private CwPreviewAnimCallback animCallback;

  /**
   * Built lazily once and reused. startAnimatorSet spins the view while the hole grows;
   * rotateAnimatorSet spins it again once the hole is full and reports its end to animCallback.
   */
  private AnimatorSet rotateAnimatorSet;
  private AnimatorSet startAnimatorSet;
  private int animType;
  private int progressTotal;
  private int progressCurrent;
  /**
   * Delay in milliseconds between progress steps, set by the startAnim overloads that take
   * progress values.
   */
  private int progressInterval;
  private boolean tipsLeft;
  private boolean tipsRight;
  private long lastTipsTime;
  /**
   * When set, the next onSizeChanged sets innerRadius once to the tick-inset radius and clears the
   * flag.
   */
  private boolean needResetInnerRadius;
  public RoundMaskView(Context context) {
    this(context, null);
  }

  public RoundMaskView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundMaskView(
      Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initAttributes(attrs);
  }

  /**
   * Uses scaledDensity, so results follow the font scale as well as screen density, and adds 0.5
   * before truncating to round: 3.5 dp at a scale of 3 gives (int) 11.0 = 11.
   */
  private int dpToPx(float dp) {
    return (int) (dp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
  }

  /**
   * Rebuilds the text paint from the current textColor and textSize, which their setters only
   * store; resetTipsPaint calls this to apply them.
   */
  private void initTextPaint() {
    textPaint = new Paint();
    textPaint.setAntiAlias(true);
    textPaint.setStrokeWidth(5);
    textPaint.setColor(textColor);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(dpToPx(textSize));
  }

  /**
   * 获取旋转和缩放后的坐标
   */
  private double[] rotateAndScale(float dx, float dy, double angle, double dis) {
    // Rotates the vector (dx, dy) by angle radians with the standard rotation matrix, then
    // rescales it to length dis. The vector must be non-zero, because its length is divided by.
    double[] nPoint = new double[2];
    double x = dx * Math.cos(angle) - dy * Math.sin(angle);
    double y = dx * Math.sin(angle) + dy * Math.cos(angle);
    double newDis = Math.sqrt(x * x + y * y);
    nPoint[0] = x / newDis * dis;
    nPoint[1] = y / newDis * dis;
    return nPoint;
  }

  /**
   * 画跟随滑动箭头
   */
  void drawArrow(Canvas canvas, int tipsTextColor, float dis, float sx, float sy, float ex,
      float ey) {
    //画线
    Paint paint = new Paint();
    // Shaft from start to tip, drawn with textColor and a 3 dp stroke.
    paint.setAntiAlias(true);
    paint.setStrokeWidth(dpToPx(3));
    paint.setColor(textColor);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawLine(sx, sy, ex, ey, paint);
    //画箭头
    double real = Math.atan(0.75);
    // Each barb point is the shaft direction turned by plus or minus that angle, scaled to dis and
    // stepped back from the tip. For a leftward shaft with dx = -40, dy = 0 and dis = 30, the
    // turned vectors are (-24, -18) and (-24, 18), giving barb points (ex + 24, ey + 18) and (ex +
    // 24, ey - 18).
    double[] leftPoints = rotateAndScale(ex - sx, ey - sy, real, dis);
    double[] rightPoints = rotateAndScale(ex - sx, ey - sy, -real, dis);
    int leftPointsX = Double.valueOf(ex - leftPoints[0]).intValue();
    int leftPointsY = Double.valueOf(ey - leftPoints[1]).intValue();
    int rightPointsX = Double.valueOf(ex - rightPoints[0]).intValue();
    int rightPointsY = Double.valueOf(ey - rightPoints[1]).intValue();
    Path path = new Path();
    path.moveTo(ex, ey);
    path.lineTo(leftPointsX, leftPointsY);
    path.lineTo(rightPointsX, rightPointsY);
    path.close();
    float xRatio = dpToPx(0.8f);
    // Each barb ends xRatio past the shaft line, so the two strokes overlap at the tip. The swap
    // keeps this for both directions, because the left-turned barb lies below the shaft when
    // pointing left and above it when pointing right.
    if (tipsLeft) {
      canvas.drawLine(leftPointsX, leftPointsY, ex, ey - xRatio, paint);
      canvas.drawLine(rightPointsX, rightPointsY, ex, ey + xRatio, paint);
    } else {
      canvas.drawLine(leftPointsX, leftPointsY, ex, ey + xRatio, paint);
      canvas.drawLine(rightPointsX, rightPointsY, ex, ey - xRatio, paint);
    }
  }

  public int getLineLength() {
    return tickLength;
  }

  public int getOuterRadius() {
    return outerRadius;
  }

  public boolean isShowDynamicsRing() {
    return showDynamicsRing;
  }

  public boolean isShowMasked() {
    return showMasked;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // Removes the pending step so the runnable stops reposting once the view leaves the window.
    stopAnim();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The mask is drawn first because its CLEAR circle erases whatever lies under it; ticks and
    // text drawn afterwards stay visible inside the hole.
    super.onDraw(canvas);

    // 绘制遮罩层
    drawCircles(canvas);

    // 绘制刻度
    if (showTickMarks) {
      drawTickMarks(canvas);
    }

    // 绘制提示文字和标题
    if (showText && canDrawText) {
      drawTipsText(canvas);
    }
    // Timeout text ignores showText and canDrawText and shows whenever it is non-empty.
    drawTimeoutText(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Lays out the largest square that fits, centred along the longer side. Portrait example, 1080
    // x 1920: y = 420, bounds (0, 420, 1080, 1500), radius 540.
    int r = getMeasuredWidth();
    int h1 = getMeasuredHeight();
    int l, t;
    int w2, h2, or, y;
    if (h1 >= r) {
      y = (h1 - r) / 2;
      t = y;
      l = 0;
      h2 = h1 - y;
      w2 = r / 2;
    } else {
      // Landscape also keeps a margin of four defaultOffset units. For 1920 x 1080: y = 420,
      // bounds (440, 20, 1480, 1060), a 1040 px square with radius (1060 - 20) / 2 = 520.
      y = (r - h1) / 2;
      l = y + defaultOffset * 4;
      t = defaultOffset * 4;
      r -= y + defaultOffset * 4;
      h2 = h1 - defaultOffset * 4;
      w2 = (h2 - defaultOffset * 4) / 2;
    }
    or = w2;
    bounds.set(l, t, r, h2);
    outerRadius = or;
    // Rectangle for the tip background arc, inset by the tick length so the arc stays inside the
    // ticks.
    arcBounds.set(bounds.left + tickLength, bounds.top + tickLength, bounds.right - tickLength,
        bounds.bottom - tickLength);

    // text
    int infoRadius = outerRadius - tickLength / 2;
    textX = bounds.centerX();
    textY = bounds.centerY() - (int) (textVerticalRatio * infoRadius) - dpToPx(8);
    // Ring
    ringBounds.set(l + ringOffset, t + ringOffset, r - ringOffset, h2 - ringOffset);
    // The sweep gradients are centred on ringBounds, so they are rebuilt whenever the size
    // changes.
    staticRingPaint.setShader(new SweepGradient(ringBounds.centerX(), ringBounds.centerY(),
        staticRingStartColor, staticRingEndColor));
    dynamicsRingPaint.setShader(new SweepGradient(ringBounds.centerX(), ringBounds.centerY(),
        dynamicsRingStartColor, dynamicsRingEndColor));
    // One-shot flag, set by setNeedResetInnerRadius and consumed here.
    if(needResetInnerRadius){
      needResetInnerRadius = false;
      innerRadius = infoRadius;
    }
  }

  public void resetAnimType() {
    // -1 matches no animation type, so run stops stepping and ticks draw in the base colour.
    animType = -1;
  }

  public void resetGreedLineCount() {
    greedLineCount = 0;
  }

  public void resetProgress() {
    progressTotal = 0;
    progressCurrent = 0;
  }

  /**
   * Applies values stored by setTextColor and setTextSize to the tip text paint.
   */
  public void resetTipsPaint() {
    initTextPaint();
  }

  /**
   * Events from the start-preview animation. Start fires when startAnim begins it, end when the
   * follow-up rotation finishes, and cancel when that rotation is cancelled. Only startAnim(int,
   * callback) sets it; the other overloads pass null and clear it.
   */
  public interface CwPreviewAnimCallback {
    void CwPreviewAnimStart();

    void CwPreviewAnimEnd();

    void CwPreviewAnimCancel();
  }

  @Override
  public void run() {
    // Returns without reposting after stopAnim, ending the step chain.
    if (!animating) {
      return;
    }

    // Each step method decides whether to post this runnable again; a type with no case posts
    // nothing and the chain ends.
    switch (animType) {
      case RoundMaskView.ANIM_TYPE_START_PREVIEW:
        // Tip text stays hidden from the first preview step until the rotation's end handler sets
        // this back.
        canDrawText = false;
        stepStartPreview();
        break;
      case RoundMaskView.ANIM_TYPE_NEXT_ACTION:
        stepNextAction();
        break;
      case RoundMaskView.ANIM_TYPE_WAIT:
        stepWait();
        break;
      case RoundMaskView.ANIM_TYPE_PROGRESS_ACTION:
        stepProgress();
        break;
    }
  }

  /**
   * 绘制圆形遮罩
   */
  private void drawCircles(Canvas canvas) {
    if (showOuterCircle) {
      canvas.save();
      // Each circle is centred at (bounds.left + outerRadius, bounds.top + outerRadius), the
      // centre of the square, by translating and then drawing at the square's corner.
      canvas.translate(outerRadius, outerRadius);
      canvas.drawCircle(bounds.left, bounds.top, outerRadius, outerCirclePaint);
      canvas.restore();
    }
    // The inner paint uses CLEAR, so this punches a transparent hole of innerRadius through the
    // outer disc. With the inner circle hidden, the whole disc is cleared instead.
    if (showInnerCircle) {
      canvas.save();
      canvas.translate(outerRadius, outerRadius);
      canvas.drawCircle(bounds.left, bounds.top, innerRadius, innerCirclePaint);
      canvas.restore();
    } else {
      canvas.save();
      canvas.translate(outerRadius, outerRadius);
      canvas.drawCircle(bounds.left, bounds.top, outerRadius, innerCirclePaint);
      canvas.restore();
    }
    // Filled disc in the textBackground colour, tickLength inside the hole. With both radii 540
    // and tick length 40 it has radius 500. The outer-radius branch applies only when innerRadius
    // exceeds outerRadius by more than 5, which setInnerRadius or setOuterRadius can cause.
    if (showMasked) {
      canvas.save();
      canvas.translate(outerRadius, outerRadius);
      canvas.drawCircle(bounds.left, bounds.top,
          innerRadius - outerRadius > 5 ? outerRadius - tickLength : innerRadius - tickLength,
          maskedRingPaint);
      canvas.restore();
    }

    if (showStaticRing) {
      // ringEndAngle is passed as a sweep, so the defaults of 0 and 360 draw a full circle.
      canvas.drawArc(ringBounds, ringStartAngle, ringEndAngle, false, staticRingPaint);
    }

    // The dynamic ring grows from ringStartAngle as stepNextAction raises dynamicsSweep; at 0
    // nothing is drawn.
    if (showDynamicsRing && dynamicsSweep != 0) {
      canvas.drawArc(ringBounds, ringStartAngle, dynamicsSweep, false, dynamicsRingPaint);
    }
  }

  private void initAttributes(AttributeSet attrs) {
    // Reads the styleable attributes, each with a default used when the layout sets none.
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NewLiveMaskView);
    // 设置显示对象
    showOuterCircle = ta.getBoolean(R.styleable.NewLiveMaskView_cwShowOuterCircle, true);
    showInnerCircle = ta.getBoolean(R.styleable.NewLiveMaskView_cwShowInnerCircle, true);

    // 圆形遮罩相关属性
    int circleColor =
        ta.getInteger(R.styleable.NewLiveMaskView_cwCircleColor,
            getResources().getColor(R.color.cw_black));

    // 刻度相关属性
    showTickMarks = ta.getBoolean(R.styleable.NewLiveMaskView_cwShowTickMarks, true);
    // tickCount must be positive since it is divided by below; integer division of 1000 by zero
    // throws.
    tickCount = ta.getInteger(R.styleable.NewLiveMaskView_cwTickMarksCount, DEFAULT_TICK_COUNT);
    tickLength = ta.getInteger(R.styleable.NewLiveMaskView_cwTickMarksLength, DEFAULT_TICK_LENGTH);
    tickWidth = ta.getInteger(R.styleable.NewLiveMaskView_cwTickMarksWidth, DEFAULT_TICK_WIDTH);
    tickColor =
        ta.getInteger(R.styleable.NewLiveMaskView_cwTickMarksColor,
            getResources().getColor(R.color.cw_grey_A0A0A0));
    tickColor2 =
        ta.getInteger(R.styleable.NewLiveMaskView_cwTickMarksColor2,
            getResources().getColor(R.color.cw_green_44d7b6));
    tickAngle = 360f / tickCount;
    tickInterval = 1000 / tickCount;

    // 显示隐藏文字
    showText = ta.getBoolean(R.styleable.NewLiveMaskView_cwShowText, true);

    //   文字框相关属性
    textColor = ta.getInteger(R.styleable.NewLiveMaskView_cwTextColor,
        getResources().getColor(R.color.cw_white));
    // Text size in dp, converted by dpToPx in initTextPaint.
    textSize =  ta.getInteger(R.styleable.NewLiveMaskView_cwTextSize, textSize);
    textBackground = ta.getInteger(R.styleable.NewLiveMaskView_cwTextBackground,
        getResources().getColor(R.color.cw_red_70f44e58));
    // The defaults start at -30 degrees and sweep -120, counter-clockwise to -150, so the filled
    // segment spans the top of the circle.
    textStartAngle = ta.getInteger(R.styleable.NewLiveMaskView_cwTextStartAngle, -30);
    textEndAngle = ta.getInteger(R.styleable.NewLiveMaskView_cwTextEndAngle, -120);

    showStaticRing = ta.getBoolean(R.styleable.NewLiveMaskView_cwShowStaticRing, false);
    staticRingStartColor =
        ta.getColor(R.styleable.NewLiveMaskView_cwStaticRingStartColor, Color.parseColor("#eeeeee"));
    staticRingEndColor  =
        ta.getColor(R.styleable.NewLiveMaskView_cwStaticRingEndColor, Color.parseColor("#eeeeee"));
    showDynamicsRing = ta.getBoolean(R.styleable.NewLiveMaskView_cwShowDynamicsRing, false);
    dynamicsRingStartColor = ta.getColor(R.styleable.NewLiveMaskView_cwDynamicsRingStartColor,
        Color.parseColor("#5C78EB"));
    dynamicsRingEndColor = ta.getColor(R.styleable.NewLiveMaskView_cwDynamicsRingEndColor,
        Color.parseColor("#54B8F4"));
    ringWidth = ta.getInteger(R.styleable.NewLiveMaskView_cwRingWidth, 10);
    ringStartAngle = ta.getInteger(R.styleable.NewLiveMaskView_cwRingStartAngle, 0);
    ringEndAngle = ta.getInteger(R.styleable.NewLiveMaskView_cwRingEndAngle, 360);
    ringOffset = ta.getInteger(R.styleable.NewLiveMaskView_cwRingOffset, 30);

    ta.recycle();
    bounds = new Rect();

    // A software layer gives the CLEAR-mode circle an offscreen bitmap to clear, so the hole shows
    // what lies behind the view.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    // 实例化画笔并初始化
    innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // CLEAR zeroes colour and alpha wherever this paint draws, so its own colour has no visible
    // effect.
    PorterDuffXfermode Mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    innerCirclePaint.setXfermode(Mode);
    innerCirclePaint.setAntiAlias(true);

    outerCirclePaint = new Paint();
    outerCirclePaint.setAntiAlias(true);
    outerCirclePaint.setStrokeWidth(4);
    outerCirclePaint.setColor(circleColor);
    outerCirclePaint.setStyle(Paint.Style.FILL);

    // Tick
    tickPaint = new Paint();
    tickPaint.setStrokeWidth(tickWidth);
    tickPaint.setAntiAlias(true);
    tickPaint.setColor(tickColor);

    arcBounds = new RectF();

    // Text
    initTextPaint();

    tipsPaint = new Paint();
    tipsPaint.setAntiAlias(true);
    tipsPaint.setStrokeWidth(4);
    tipsPaint.setColor(textColor);
    tipsPaint.setStyle(Paint.Style.FILL);
    tipsPaint.setTextAlign(Paint.Align.CENTER);

    // With FILL and useCenter false, drawArc fills the segment between the arc and its chord.
    arcPaint = new Paint();
    arcPaint.setAntiAlias(true);
    arcPaint.setStrokeWidth(4);
    arcPaint.setColor(textBackground);
    arcPaint.setStyle(Paint.Style.FILL);

    //Ring
    ringBounds = new RectF();
    staticRingPaint = new Paint();
    staticRingPaint.setAntiAlias(true);
    staticRingPaint.setStrokeWidth(ringWidth);
    staticRingPaint.setStyle(Paint.Style.STROKE);

    dynamicsRingPaint = new Paint();
    dynamicsRingPaint.setAntiAlias(true);
    dynamicsRingPaint.setStrokeWidth(ringWidth);
    dynamicsRingPaint.setStyle(Paint.Style.STROKE);

    maskedRingPaint = new Paint();
    maskedRingPaint.setAntiAlias(true);
    maskedRingPaint.setStrokeWidth(4);
    maskedRingPaint.setColor(textBackground);
    maskedRingPaint.setStyle(Paint.Style.FILL);
  }

  private Runnable getRunnable() {
    return this;
  }

  /**
   * Each step lights one more tick and adds 10 degrees of dynamic ring, both capped. With 40 ticks
   * and a 360 sweep, the ticks finish after 40 steps and the ring after 36. The call after both
   * reach their caps resets them and posts nothing, ending the animation.
   */
  private void stepNextAction() {
    if (greedLineCount >= tickCount && dynamicsSweep >= ringEndAngle) {
      removeCallbacks(getRunnable());
      greedLineCount = 0;
      dynamicsSweep = 0;
      setLineColor(tickColor);

      invalidate();
    } else {
      greedLineCount += 1;
      if (greedLineCount >= tickCount) {
        greedLineCount = tickCount;
      }
      dynamicsSweep += 360 / 36;
      if (dynamicsSweep >= ringEndAngle) {
        dynamicsSweep = ringEndAngle;
      }
      invalidate();
      postDelayed(getRunnable(), tickInterval);
    }
  }

  /**
   * Recomputes the lit ticks from progressCurrent out of progressTotal on each repost, so the
   * display changes only when startAnim or resetProgress changes those fields. A total of 0, as
   * after resetProgress, returns without posting and ends the chain.
   */
  private void stepProgress() {
    if (progressTotal == 0) {
      return;
    }
    greedLineCount += 1;
    // With 40 ticks, 1 of 2 gives 20 + 1 = 21 lit ticks through this special case, while 2 of 3
    // gives 80 / 3 = 26.
    if (animType == RoundMaskView.ANIM_TYPE_PROGRESS_ACTION && progressTotal == 2
        && progressCurrent == 1) {
      greedLineCount = (progressCurrent * tickCount) / progressTotal + 1;
    } else {
      greedLineCount = (progressCurrent * tickCount) / progressTotal;
    }
    if (greedLineCount >= tickCount) {
      greedLineCount = tickCount;
    }
    invalidate();
    postDelayed(getRunnable(), progressInterval);
  }

  /**
   * Grows the hole 5 px per posted step, with no delay, and clamps so equality with outerRadius is
   * reached: from 0 to 540 takes 108 steps. Then it ends the first spin, starts the follow-up spin
   * and posts nothing more.
   */
  private void stepStartPreview() {
    if (innerRadius >= outerRadius) {
      removeCallbacks(getRunnable());
      if (startAnimatorSet != null && startAnimatorSet.isRunning()) {
        startAnimatorSet.end();
      }
      // Built once. Its listener reads animCallback when events fire, so the callback from the
      // latest startAnim call is the one notified.
      if (rotateAnimatorSet == null) {
        rotateAnimatorSet = new AnimatorSet();
        // Animating the rotation property turns the whole view a full turn in one second, slowing
        // toward the end.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360)
            .setDuration(1000);
        rotateAnimatorSet.setInterpolator(new DecelerateInterpolator());
        rotateAnimatorSet.play(translateAnimator);
        translateAnimator.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationCancel(Animator animation) {
            if (animCallback != null) {
              animCallback.CwPreviewAnimCancel();
            }
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            // Re-enables the tip text hidden by run during the preview.
            canDrawText = true;
            invalidate();
            if (animCallback != null) {
              animCallback.CwPreviewAnimEnd();
            }
          }

          @Override
          public void onAnimationRepeat(Animator animation) {

          }

          @Override
          public void onAnimationStart(Animator animation) {

          }
        });
      }
      rotateAnimatorSet.start();
    } else {
      innerRadius += 5;
      if (innerRadius > outerRadius) {
        innerRadius = outerRadius;
      }
      invalidate();
      post(getRunnable());
    }
  }

  /**
   * Moves the lit window one tick every 25 ms. The counter runs from 1 up to tickCount + 1; then
   * the reset gives 0 and the increment gives 1 again.
   */
  private void stepWait() {
    if (greedLineCount > tickCount) {
      greedLineCount = 0;
    }
    greedLineCount += 1;
    invalidate();
    postDelayed(getRunnable(), 25);
  }

  /**
   * 绘制刻度
   */
  private void drawTickMarks(Canvas canvas) {
    // Moves the origin to the square's centre and turns it 180 degrees so local +y points up. In
    // the portrait layout, where bounds.left is 0, each tick lies along that axis. The canvas then
    // turns tickAngle clockwise, so tick i sits i times tickAngle clockwise from the top.
    canvas.save();
    canvas.translate(bounds.centerX(), bounds.centerY());
    canvas.rotate(180f);
    for (int i = 0; i < tickCount; i++) {
      // Every case sets the tick colour, so a colour set through setLineColor elsewhere is
      // replaced on each draw.
      switch (animType) {
        case RoundMaskView.ANIM_TYPE_PROGRESS_ACTION:
          if (i >= greedLineCount) {
            setLineColor(tickColor);
          } else {
            setLineColor(tickColor2);
          }
          break;
        case RoundMaskView.ANIM_TYPE_NEXT_ACTION:
          if (i >= greedLineCount) {
            setLineColor(tickColor);
          } else {
            setLineColor(tickColor2);
          }
          break;
        case RoundMaskView.ANIM_TYPE_WAIT:
          // Lights HIGHLIGHT_TICK_SPAN ticks starting at greedLineCount, wrapping once the window
          // runs past the last tick. With 40 ticks and greedLineCount 35, ticks 4 to 34 stay base
          // while 35 to 39 and 0 to 3 are lit, nine in all.
          if (greedLineCount + HIGHLIGHT_TICK_SPAN < tickCount) {
            if (i < greedLineCount || i >= greedLineCount + HIGHLIGHT_TICK_SPAN) {
              setLineColor(tickColor);
            } else {
              setLineColor(tickColor2);
            }
          } else {
            if (i >= greedLineCount + HIGHLIGHT_TICK_SPAN - tickCount && i < greedLineCount) {
              setLineColor(tickColor);
            } else {
              setLineColor(tickColor2);
            }
          }
          break;
        default:
          setLineColor(tickColor);
          break;
      }

      // While the hole is still growing, ticks ride just outside its edge, from innerRadius +
      // tickLength in to innerRadius + tickLength / 2.
      if (animating
          && animType == RoundMaskView.ANIM_TYPE_START_PREVIEW
          && innerRadius < outerRadius) {
        float x = bounds.left;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          x = bounds.top;
        }
        canvas.drawLine(x, innerRadius + tickLength, x, innerRadius + tickLength * 0.5f,
            tickPaint);
      } else {
        float x = bounds.left;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          x = bounds.top;
        }
        // Otherwise ticks run from the outer edge inward by half a tick length: radius 540 and
        // tick length 40 give 540 to 520.
        float r = outerRadius;
        canvas.drawLine(x, outerRadius * 1.0f, x, r * 1.0f - tickLength * 1.0f * 0.5f, tickPaint);
      }
      canvas.rotate(tickAngle);
    }

    canvas.restore();
  }

  /**
   * 绘制提示文字及箭头
   */
  private void drawTipsText(Canvas canvas) {
    // With empty text nothing is drawn, not even the arc background.
    if (TextUtils.isEmpty(text)) {
      return;
    }

    canvas.save();

    canvas.drawArc(arcBounds, textStartAngle, textEndAngle, false, arcPaint);
    canvas.drawText(text, textX, textY, textPaint);
    //绘制箭头
    int space = dpToPx(7);
    //左边箭头
    if (tipsLeft) {
      // Left arrow: the shaft runs from one fifth to three tenths of the ring width left of
      // centre, 7 dp above the text baseline, pointing outward. A ring width of 1020 gives centre
      // - 204 to centre - 306. tipsLeft wins when both flags are set.
      int tipsTextColor = textColor;
      float dis = dpToPx(10);
      float sx =
          ringBounds.centerX() - ringBounds.width() * 1.0f / 5f;
      float sy = textY - space;
      float ex = ringBounds.centerX() - ringBounds.width() * 0.3f;
      float ey = textY - space;
      drawArrow(canvas, tipsTextColor, dis, sx, sy, ex, ey);
      //右边界箭头
    } else if (tipsRight) {
      // Mirror image of the left arrow, pointing right.
      int tipsTextColor = textColor;
      float dis = dpToPx(10);
      float sx =
          ringBounds.centerX() + ringBounds.width() * 1.0f / 5f;
      float sy = textY - space;
      float ex = ringBounds.centerX() + ringBounds.width() * 0.3f;
      float ey = textY - space;
      drawArrow(canvas, tipsTextColor, dis, sx, sy, ex, ey);
    }

    canvas.restore();
  }

  /**
   * 绘制超时文字
   */
  private void drawTimeoutText(Canvas canvas) {
    // Stays empty until setTimeout supplies both the text and its position.
    if (TextUtils.isEmpty(timeoutText)) {
      return;
    }
    canvas.save();
    canvas.drawText(timeoutText, tipsX, tipsY, tipsPaint);
    canvas.restore();
  }

  public void setInnerRadius(int innerRadius) {
    this.innerRadius = innerRadius;
    invalidate();
  }

  public void setIsCanDrawText(boolean canDraw) {
    canDrawText = canDraw;
  }

  /**
   * Lasts only until the next drawTickMarks, which sets the colour for every tick.
   */
  public void setLineColor(int lineColor) {
    tickPaint.setColor(lineColor);
  }
  /**
   * Takes effect at the next onSizeChanged only.
   */
  public void setNeedResetInnerRadius(boolean needResetInnerRadius) {
    this.needResetInnerRadius = needResetInnerRadius;
  }
  public void setOuterRadius(int outerRadius) {
    this.outerRadius = outerRadius;
    invalidate();
  }

  public void setRoundColor(int roundColor) {
    outerCirclePaint.setColor(roundColor);
    innerCirclePaint.setColor(roundColor);
    invalidate();
  }

  public void setShowDynamicsRing(boolean showDynamicsRing) {
    this.showDynamicsRing = showDynamicsRing;
    invalidate();
  }
  public void setShowMasked(boolean showMasked) {
    this.showMasked = showMasked;
    invalidate();
  }
  public void setTextColor(int textColor) {
    // Stored only; the tip text paint picks it up in resetTipsPaint, while drawArrow reads it on
    // every draw.
    this.textColor = textColor;
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }
  public void setTextVerticalRatio(float textVerticalRatio) {
    // Applied only at the next onSizeChanged.
    this.textVerticalRatio = textVerticalRatio;
  }

  /**
   * 显示超时文字
   */
  public void setTimeout(String tips, int color, int size) {
    // Places the timeout text under the tip text: same x, and a baseline 1.5 text heights lower.
    // The height is measured on the tip text, or on a fixed fallback string when that is empty.
    // textY 676 with a 40 px tall text gives tipsY 736. textX and textY come from onSizeChanged,
    // so call this after layout.
    tipsX = textX;
    Rect rect = new Rect();
    String text;
    if (TextUtils.isEmpty(this.text)) {
      text = "请正对屏幕";
    } else {
      text = this.text;
    }
    textPaint.getTextBounds(text, 0, text.length(), rect);
    tipsY = (int) (textY + rect.height() * 1.5f);

    // Size in dp, like textSize.
    tipsPaint.setTextSize(dpToPx(size));
    tipsPaint.setColor(color);
    timeoutText = tips;

    invalidate();
  }

  /**
   * 空实现，不做处理
   * @param tips tips
   */
  public void setTipsMessage(String tips) { }

  /**
   * 设置提示箭头方向
   *
   * @param tips tips
   */
  public void setTipsMessage(String tips, boolean left, boolean right) {
    // The one-argument overload does nothing, so only the arrow flags are kept. There is no
    // invalidate here; the arrows show at the next redraw.
    setTipsMessage(tips);
    tipsLeft = left;
    tipsRight = right;
  }

  /**
   * 显示指定提示，强制刷新提示
   * @param tips tips
   */
  public void setTipsMessageForceRefresh(String tips) {
    // Null is ignored. Both arrow flags are cleared even when the text is unchanged, but the early
    // return then skips invalidate.
    if (tips == null) {
      return;
    }
    tipsLeft = false;
    tipsRight = false;
    if (tips.equals(this.text)) {
      return;
    }
    lastTipsTime = System.currentTimeMillis();
    this.text = tips;

    invalidate();
  }

  /**
   * 开启动画
   * @param animType 动画类型
   */
  public void startAnim(int animType) {
    // Passes a null callback, replacing any earlier one.
    startAnim(animType, null);
  }

  public void startAnim(int animType, int progressTotal, int progressCurrent) {
    this.progressTotal = progressTotal;
    this.progressCurrent = progressCurrent;
    // The default interval grows with the total: 5 steps and 40 ticks give 5 * 1000 / 40 = 125 ms.
    // Without a total it is 1000 / tickCount.
    progressInterval =
        (progressTotal > 0) ? (progressTotal * 1000 / tickCount) : (1000 / tickCount);
    startAnim(animType, null);
  }

  public void startAnim(int animType, int progressTotal, int progressCurrent, int progressInterval) {
    this.progressTotal = progressTotal;
    this.progressCurrent = progressCurrent;
    this.progressInterval = progressInterval;
    startAnim(animType, null);
  }

  /**
   * Sets the starting state for the chosen type, then marks the animation running and posts the
   * first step; run keeps stepping from there.
   */
  public void startAnim(int type, CwPreviewAnimCallback callback) {
    animCallback = callback;
    animType = type;
    switch (type) {
      case RoundMaskView.ANIM_TYPE_START_PREVIEW:
        // The hole starts closed and grows in stepStartPreview while startAnimatorSet spins the
        // view.
        innerRadius = 0;
        if (startAnimatorSet == null) {
          startAnimatorSet = new AnimatorSet();
          ObjectAnimator translateAnimator =
              ObjectAnimator.ofFloat(this, "rotation", 0, 360).setDuration(1000);
          startAnimatorSet.setInterpolator(new DecelerateInterpolator());
          startAnimatorSet.play(translateAnimator);
        }
        if (animCallback != null) {
          animCallback.CwPreviewAnimStart();
        }
        startAnimatorSet.start();
        break;
      case RoundMaskView.ANIM_TYPE_NEXT_ACTION:
        greedLineCount = 0;
        break;
      case RoundMaskView.ANIM_TYPE_WAIT:
        greedLineCount = 0;
        break;
      case RoundMaskView.ANIM_TYPE_PROGRESS_ACTION:
        if (progressTotal == 0) {
          greedLineCount = 0;
        } else {
          // Progress starts where the previous step ended: 40 ticks at step 3 of 4 give 40 * 2 / 4
          // = 20. max clamps a current of 0, which would otherwise give -10 with those numbers.
          greedLineCount = Math.max(0, tickCount * (progressCurrent - 1) / progressTotal);
        }
        break;
      default:
        break;
    }
    animating = true;
    post(getRunnable());
  }

  /**
   * 结束动画
   */
  public void stopAnim() {
    // Removes the pending step first, so no queued run fires, then clears the counters.
    removeCallbacks(getRunnable());
    animating = false;
    animType = -1;
    if (rotateAnimatorSet != null && rotateAnimatorSet.isRunning()) {
      rotateAnimatorSet.cancel();
    }
    greedLineCount = 0;
    dynamicsSweep = 0;
    // Opens the hole to full size.
    innerRadius = outerRadius;
    progressTotal = 0;
    progressCurrent = 0;
    invalidate();
  }
}
