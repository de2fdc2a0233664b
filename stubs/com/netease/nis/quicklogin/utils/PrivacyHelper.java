// Stand-in for the NetEase quick-login SDK (not served): the agreement text of the authorisation
// page, built from UnifyUiConfig, with the app's two documents as links.
package com.netease.nis.quicklogin.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;

import java.lang.ref.WeakReference;

public final class PrivacyHelper {

    /** The carrier's own terms, named in front of the app's documents (type 0: China Mobile). */
    private static final String CMCC_TERMS = "中国移动认证服务条款";

    private PrivacyHelper() {
    }

    public static boolean isReferenceValid(WeakReference<?> reference) {
        return reference != null && reference.get() != null;
    }

    public static void setPrivacyText(int type, UnifyUiConfig config, TextView view) {
        if (config.getPrivacyTextColor() != 0) {
            view.setTextColor(config.getPrivacyTextColor());
        }
        view.setText(buildPrivacyText(type, config, config.getPrivacyTextStart(), config.getPrivacyTextEnd(), true));
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * prefix + carrier terms + the app's protocol(s) + suffix; with links, the app's documents open
     * in the browser when tapped.
     */
    public static CharSequence buildPrivacyText(int type, UnifyUiConfig config, String prefix, String suffix,
                                                boolean withLinks) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        append(text, prefix);
        appendDocument(text, config, CMCC_TERMS, null, false);
        if (!TextUtils.isEmpty(config.getProtocolText())) {
            append(text, config.getProtocolConnect());
            appendDocument(text, config, config.getProtocolText(), config.getProtocolLink(), withLinks);
        }
        if (!TextUtils.isEmpty(config.getProtocol2Text())) {
            append(text, config.getUserProtocolConnect());
            appendDocument(text, config, config.getProtocol2Text(), config.getProtocol2Link(), withLinks);
        }
        append(text, suffix);
        return text;
    }

    private static void append(SpannableStringBuilder text, String part) {
        if (part != null) {
            text.append(part);
        }
    }

    private static void appendDocument(SpannableStringBuilder text, UnifyUiConfig config, String name,
                                       final String link, boolean withLink) {
        int start = text.length();
        text.append(config.isHidePrivacySmh() ? name : "《" + name + "》");
        int end = text.length();
        if (config.getPrivacyProtocolColor() != 0) {
            text.setSpan(new ForegroundColorSpan(config.getPrivacyProtocolColor()), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (withLink && !TextUtils.isEmpty(link)) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    widget.getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
