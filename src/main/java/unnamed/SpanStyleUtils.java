/*
 * Static helpers for building styled text in a SpannableStringBuilder. mergeStyles combines named
 * SpanStyle entries looked up in a style map. applySpans turns the resulting SpanStyle into
 * Android spans over one character range. The last two methods tidy trailing newlines and runs of
 * whitespace. With a null base and one name, mergeStyles returns the object stored in the map
 * itself, so changing that result changes the map entry.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.Map;

/**
 * 封装 SpannableStringBuilder 构建相关的静态工具方法。
 */
public final class SpanStyleUtils {

    /**
     * 合并样式定义。
     *
     * <p>支持 null 基样式和 null 新样式的各种组合情况：</p>
     * <ul>
     *   <li>两个都为 null → 返回 null</li>
     *   <li>基样式 null，新样式单个 → 返回 {@code styles.get(name)} 的引用</li>
     *   <li>基样式 null，新样式多个 → 创建新 SpanStyle 并合并所有样式</li>
     *   <li>基样式非 null，新样式单个 → 直接 merge 并返回</li>
     *   <li>基样式非 null，新样式多个 → 逐个 merge 并返回</li>
     * </ul>
     *
     * @param spanStyle   基样式（可为 null）
     * @param newStyles   要添加的新样式名称数组（可为 null）
     * @param styles      样式表 map
     * @return 合并后的样式定义，其余情况返回 spanStyle
     */
    public static SpanStyle mergeStyles(SpanStyle spanStyle, String[] newStyles,
                                         Map<String, SpanStyle> styles) {
        // Only this branch handles a null array with a null base, so length is never read on a
        // null array in the branches below.
        if (spanStyle == null && newStyles == null) {
            return null;
        } else if (spanStyle == null && newStyles.length == 1) {
            return styles.get(newStyles[0]);
        } else if (spanStyle == null && newStyles.length > 1) {
            // With no base and two or more names, a fresh SpanStyle merges them in array order,
            // e.g. {"b", "i"} merges b and then i.
            SpanStyle spanStyleCombined = new SpanStyle();
            for (String style : newStyles) {
                spanStyleCombined.merge(styles.get(style));
            }
            return spanStyleCombined;
        } else if (spanStyle != null && newStyles != null && newStyles.length == 1) {
            // The result is whatever merge returns for the single named style.
            return spanStyle.merge(styles.get(newStyles[0]));
        } else if (spanStyle != null && newStyles != null && newStyles.length > 1) {
            for (String style : newStyles) {
                spanStyle.merge(styles.get(style));
            }
            return spanStyle;
        }
        // Reached when the base is non-null and newStyles is null or empty, which returns the base
        // unchanged, or when the base is null and the array is empty, which returns null.
        return spanStyle;
    }

    /**
     * 将 SpanStyle 中的所有样式属性应用到 SpannableStringBuilder 上。
     *
     * <p>包含：样式(粗体/斜体)、删除线、下划线、前景色、背景色、
     * 字体、对齐方式、尺寸</p>
     *
     * @param ssb      目标可编辑 Spannable
     * @param from     起点字符索引
     * @param to       终点字符索引
     * @param spanStyle 要应用的样式定义
     */
    public static void applySpans(SpannableStringBuilder ssb, int from, int to,
                                  SpanStyle spanStyle) {
        // Each attribute adds a span only when set, and a style of -1 means none.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range from
        // taking the style.
        if (spanStyle.getStyle() != -1) {
            ssb.setSpan(new StyleSpan(spanStyle.getStyle()), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spanStyle.isStrikethrough()) {
            ssb.setSpan(new StrikethroughSpan(), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spanStyle.isUnderline()) {
            ssb.setSpan(new UnderlineSpan(), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spanStyle.hasForegroundColor()) {
            ssb.setSpan(new ForegroundColorSpan(spanStyle.getForegroundColor()), from, to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spanStyle.hasBackgroundColor()) {
            ssb.setSpan(new BackgroundColorSpan(spanStyle.getBackgroundColor()), from, to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spanStyle.getTypeface() != null) {
            ssb.setSpan(new TypefaceSpan(spanStyle.getTypeface()), from, to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spanStyle.getAlignment() != null) {
            ssb.setSpan(new AlignmentSpan.Standard(spanStyle.getAlignment()), from, to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Unit 1 sets an absolute size in dp, with the int cast dropping the fraction (14.7
        // becomes 14). Unit 2 uses size as a multiplier. Unit 3 treats it as a percentage, so 150
        // becomes 1.5. Any other unit adds no size span.
        switch (spanStyle.getSizeUnit()) {
            case 1:
                ssb.setSpan(new AbsoluteSizeSpan((int) spanStyle.getSize(), true),
                        from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                ssb.setSpan(new RelativeSizeSpan(spanStyle.getSize()),
                        from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 3:
                ssb.setSpan(new RelativeSizeSpan(spanStyle.getSize() / 100f),
                        from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
    }

    /**
     * 若末尾（跳过空格后）不是换行符，则追加一个换行符。
     *
     * <p>从尾部向前扫描，跳过空格字符；
     * 空字符串、全为空格或已以换行符结尾的情况不处理。</p>
     *
     * @param ssb 目标可编辑 Spannable
     */
    public static void ensureTrailingNewline(SpannableStringBuilder ssb) {
        int len = ssb.length();
        int pos;
        // Only ' ' is skipped, so a tab stops the scan. "abc  " stops at 'c' and gets a newline;
        // "abc\n " stops at '\n' and is left alone.
        for (pos = len - 1; pos >= 0; pos--) {
            char c = ssb.charAt(pos);
            if (c != ' ') {
                break;
            }
        }
        // The newline is appended after any trailing spaces, not in place of them.
        if (pos >= 0 && ssb.charAt(pos) != '\n') {
            ssb.append('\n');
        }
    }

    /**
     * 空格折叠。
     *
     * <p>{@code .replaceAll("\r\n", "\n").replaceAll(" *\n *", "\n")
     * .replaceAll("\n", " ").replaceAll("[ \t\\x0B\f\r]+", " ")}</p>
     *
     * @param s 待处理字符串
     * @return 折叠空格后的字符串
     */
    public static String collapseWhitespace(String s) {
        // For example "a \r\n  b\t\tc" becomes "a\nb\t\tc" after the first two steps and "a b c"
        // at the end. Leading or trailing whitespace is kept as one space rather than removed.
        return s.replaceAll("\r\n", "\n")
                .replaceAll(" *\n *", "\n")
                .replaceAll("\n", " ")
                .replaceAll("[ \t\\x0B\f\r]+", " ");
    }
}
