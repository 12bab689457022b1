/*
 * Builds display strings from stored templates and handles spans in TextView text. The three
 * build*Text methods fill a template read from preferences and then kept in a static field.
 * AppTagHandler, an Html.TagHandler, turns custom tag elements into AppTagSpan click targets that
 * pass their url to UrlSchemeHandler. ObjectClickSpan reports clicks to an ActionCallback with a
 * fixed event code and payload. The two TextView helpers copy the view's text into spannable form
 * and collect its URLSpan entries.
 */
package com.obdario.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.control.init.ApplicationBase;

import java.lang.reflect.Field;

import org.xml.sax.XMLReader;

import app.helper.AppHelper;

public class TextViewContextListener
{
    // 缓存魅力价值值的模板文本
    private static String cachedCharmBack;
    // 缓存土豪的字段
    private static String cachedTuhaoBack;
    // 缓存星光的字段
    private static String cachedXingguangBack;

    /**
     * A value of "0" yields an empty string. The "charm_back" preference is read only until a
     * usable template is found; after that, the static copy is reused for the life of the process.
     * {n} becomes the value, and {s} becomes "man" when the user's gender is "1", otherwise
     * "girl". With no usable template the result is "".
     */
    public static String buildCharmText(String charmValue)
    {
        if ("0".equals(charmValue))
            return "";
        if (TextParseUtil.isNotNullOrLiteralNull(cachedCharmBack))
            return cachedCharmBack.replace("{n}", charmValue).replace("{s}", "1".equals(ApplicationBase.userInfo.getGender())?"man":"girl");
        else
        {
            String tmpCharm = AppUtils.getStringPreference("charm_back", "");
            if (TextParseUtil.isNotNullOrLiteralNull(tmpCharm))
            {
                cachedCharmBack = tmpCharm;
                return cachedCharmBack.replace("{n}", charmValue).replace("{s}", "1".equals(ApplicationBase.userInfo.getGender())?"man":"girl");
            } else

                return "";
        }
    }
    /**
     * Same caching scheme, keyed by "tuhao_back", with only {n} substituted.
     */
    public static String buildTuhaoText(String tuhaoValue)
    {
        if ("0".equals(tuhaoValue))
            return "";
        if (TextParseUtil.isNotNullOrLiteralNull(cachedTuhaoBack))
            return cachedTuhaoBack.replace("{n}", tuhaoValue);
        else
        {
            String tmpTuhao = AppUtils.getStringPreference("tuhao_back", "");
            if (TextParseUtil.isNotNullOrLiteralNull(tmpTuhao))
            {
                cachedTuhaoBack = tmpTuhao;
                return cachedTuhaoBack.replace("{n}", tuhaoValue);
            } else

                return "";
        }
    }
    /**
     * Same scheme, keyed by "xingguang_back"; the template is logged when it is first loaded from
     * preferences.
     */
    public static String buildXingguangText(String xingguangValue)
    {
        if ("0".equals(xingguangValue))
            return "";
        if (TextParseUtil.isNotNullOrLiteralNull(cachedXingguangBack))
            return cachedXingguangBack.replace("{n}", xingguangValue);
        else
        {
            String tmpXingguang = AppUtils.getStringPreference("xingguang_back", "");
            if (TextParseUtil.isNotNullOrLiteralNull(tmpXingguang))
            {
                cachedXingguangBack = tmpXingguang;
                AppHelper.logBuilderInt(AppHelper.newBuilderFrom("xingguang_back_url=="), cachedXingguangBack, 5, "Lena_");
                return cachedXingguangBack.replace("{n}", xingguangValue);
            } else
                return "";
        }
    }

    // 将TextView 的文本转成 SpannableStringBuilder
    public static SpannableStringBuilder toSpannableBuilder(Context context, TextView tv)
    {
        SpannableStringBuilder stripBuilder = null;
        // 获取 TextView 的文本
        SpannableString txt = null;

        // Uses exact class comparison, not instanceof, so subclasses such as
        // SpannableStringBuilder match no branch and the method returns null.
        if (tv.getText().getClass().equals(SpannableString.class))
        {
            // 将 TextView 的文本转成字符串
            txt = (SpannableString) tv.getText();
        } else if (tv.getText().getClass().equals(SpannedString.class))
        {
            txt = new SpannableString(tv.getText());
        } else if (tv.getText().getClass().equals(String.class))
        {
            // Plain String text is parsed as HTML, so markup in it becomes styled spans and
            // entities are decoded.
            txt = new SpannableString(Html.fromHtml(tv.getText().toString()));
        }
        // The returned builder is a new copy of the text, so editing it leaves the TextView
        // unchanged.
        if (txt != null)
        {
            // 将获取的SpannableString 转成 SpannableStringBuilder
            stripBuilder = new SpannableStringBuilder(txt);
            // Pull out all URL spans
            URLSpan[] spans = txt.getSpans(0, txt.length(), URLSpan.class);

            if (spans != null && spans.length > 0)
            {
                handleUrlSpans(spans);
            }

        }

        return stripBuilder;
    }

    public static boolean stripUrlSpans(Context context, TextView tv)
    {
        boolean hasStrip = false;
        // 获取 TextView 的文本
        SpannableString txt = null;

        // Uses instanceof, so subclasses of these types also take a branch; an editable builder is
        // scanned in place rather than copied.
        if (tv.getText() instanceof SpannableString)
        {
            // 将 TextView 的文本转成字符串
            txt = (SpannableString) tv.getText();
        } else if (tv.getText() instanceof SpannedString)
        {
            txt = new SpannableString(tv.getText());
        } else if (tv.getText() instanceof SpannableStringBuilder)
        {
            SpannableStringBuilder stripBuilder = (SpannableStringBuilder) tv.getText();
            URLSpan[] spans = stripBuilder.getSpans(0, stripBuilder.length(), URLSpan.class);
            if (spans != null && spans.length > 0)
            {
                hasStrip = handleUrlSpans(spans);
            }
        } else
        {
            if (tv.getText() instanceof CharSequence)
            {
                txt = new SpannableString(Html.fromHtml(tv.getText().toString()));
            }
        }
        if (txt != null)
        {

            SpannableStringBuilder stripBuilder = new SpannableStringBuilder();

            // Pull out all URL spans

            URLSpan[] spans = txt.getSpans(0, txt.length(), URLSpan.class);

            if (spans != null && spans.length > 0)
            {
                stripBuilder = new SpannableStringBuilder(txt);
                handleUrlSpans(spans);
            }

        }

        return hasStrip;
    }


    private static boolean handleUrlSpans(URLSpan[] spans){
        if (spans != null && spans.length > 0)
        {
            for (URLSpan span : spans)
            {
            }
        }

        return false;
    }

    /**
     * Constant names match the lower-cased tag names the handler reacts to; NONE stands for any
     * other tag.
     */
    public static enum TextServerOpenType{
            NONE,
            tag
    }

    public static class AppTagHandler implements Html.TagHandler
    {
        private Context context;
        private int startIndex = 0;
        private int endIndex = 0;
        private String url = "";
        private int depth = 0;
        private int colorRes;


        public AppTagHandler(Context context)
        {
            this.context = context;
        }

        public void setColorRes(int colorRes)
        {
            this.colorRes = colorRes;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void handleTag(boolean opening, String tagName, Editable output, XMLReader xmlReader)
        {

            // Tag names are lower-cased and looked up as enum constants, so <TAG> and <tag> both
            // map to tag. Any name with no matching constant returns here without changing the
            // output.
            TextServerOpenType type = null;
            //只解析自定义的标签
            tagName = tagName.toLowerCase();
            if (tagName == null || "".equals(tagName))
            {
                type = TextServerOpenType.NONE;
            }
            else
            {
                type = TextServerOpenType.NONE ;

                try
                {
                    type = Enum.valueOf(TextServerOpenType.class, tagName);
                }
                catch (IllegalArgumentException e)
                {
                    type = TextServerOpenType.NONE;
                }
            }
            if (type.equals(TextServerOpenType.NONE))
            {
                return ;
            }

            if ("tag".equals(tagName))
            {

                // depth tracks open tag elements. An opening tag that arrives while another is
                // open first closes a span over the text since the previous start, using the
                // earlier url, then starts a new one. For example, <tag url=A>x<tag
                // url=B>y</tag>z</tag> puts a span for A on x and one for B on y, and z gets none.
                if (opening)
                {
                    if (depth > 0)
                    {
                        appendSpan(type, tagName, output, xmlReader);
                        depth--;
                    }
                    startIndex = output.length();
                    url = "";
                    try
                    {

                        // Html.TagHandler receives no attributes, so they are read by reflection
                        // from the parser's private fields. Any reflection failure lands in the
                        // catch and leaves url empty.
                        Field theNewElement = xmlReader.getClass().getDeclaredField("theNewElement");
                        theNewElement.setAccessible(true);
                        Object elements = theNewElement.get(xmlReader);
                        Field theAtts = elements.getClass().getDeclaredField("theAtts");
                        theAtts.setAccessible(true);
                        Object attribute = theAtts.get(elements);
                        Field dataField = attribute.getClass().getDeclaredField("data");
                        dataField.setAccessible(true);
                        String[] data = (String[]) dataField.get(attribute);
                        Field lengthField = attribute.getClass().getDeclaredField("length");
                        lengthField.setAccessible(true);
                        int len = (Integer) lengthField.get(attribute);

                        // Each attribute takes five consecutive entries, with its local name at
                        // offset 1 and its value at offset 4. The first attribute named url wins,
                        // and a missing one leaves url empty.
                        for (int i = 0; i < len * 5; i += 5)
                        {

                            if ("url".equals(data[i + 1]))
                            {
                                url = data[i + 4];
                                break;
                            }
                        }

                    }
                    catch (Exception e)
                    {
                    }

                    depth++;
                }
                else
                {
                    depth--;
                    if (depth == 0)
                    {
                        // Closing covers the range from the recorded startIndex to the current end
                        // of output, using the url captured at the opening.
                        appendSpan(type, tagName, output, xmlReader);
                    }
                }
            }

        }

        /**
         * Builds the span with this handler's context and colour; a colorRes of 0 makes AppTagSpan
         * fall back to its default colour.
         */
        AppTagSpan setAppTagFunctionClick(TextServerOpenType type, String url)
        {
            AppTagSpan functionSpan = new AppTagSpan(context, url);
            functionSpan.setColorRes(colorRes);

            functionSpan.type = type;
            return functionSpan;
        }

        public void appendSpan(TextServerOpenType type, String tagName, Editable output, XMLReader xmlReader)
        {

            endIndex = output.length();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the
            // clickable range.
            output.setSpan(setAppTagFunctionClick(type, url), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


    }

    /**
     * Clickable range produced for a tag element; a click is passed to UrlSchemeHandler only when
     * the span's type is tag.
     */
    private static class AppTagSpan extends ClickableSpan
    {
        Context context = null;
        public String url;
        public TextServerOpenType type =TextServerOpenType.NONE;
        private int colorRes;

        public AppTagSpan(Context c, String url)
        {
            context = c;
            this.url = url;
        }
        public void setColorRes(int colorRes)
        {
            this.colorRes = colorRes;
        }
        @Override
        public void onClick(View widget)
        {
            // Compares the enum name, so only spans typed tag act on a click; NONE spans ignore
            // it.
            if ("tag".equals(type.toString())){
                UrlSchemeHandler.handleUrl(url, context);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            // super applies ClickableSpan's link colour and underline; the colour is then
            // replaced, and the underline stays.
            super.updateDrawState(ds);

            // colorRes 0, the unset default, selects the family_systmsg_blue resource.
            if (colorRes == 0)
            {
                ds.setColor(context.getResources().getColor(R.color.family_systmsg_blue));
                return;
            }

            ds.setColor(context.getResources().getColor(colorRes));

        }

    }

    /**
     * ClickableSpan that reports a click, as the stored eventCode and data, to an ActionCallback;
     * the same onClick also serves as a View click listener.
     */
    public static class ObjectClickSpan extends ClickableSpan implements View.OnClickListener
    {
        private ActionCallback actionCallback;
        private Object data;
        private int eventCode;
        private int colorRes;

        public ObjectClickSpan(ActionCallback actionCallback, Object data, int eventCode, int colorRes)
        {
            this.actionCallback = actionCallback;
            this.data = data;
            this.eventCode = eventCode;
            this.colorRes = colorRes;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so ClickableSpan's default underline and link colour are not
            // applied. A positive colorRes is resolved through ResourceUtil; any other value draws
            // red.
            if (colorRes > 0) {
                ds.setColor(ResourceUtil.getColorFromApp(colorRes));
            } else {
                ds.setColor(Color.RED);
            }
        }

        @Override
        public void onClick(View widget)
        {
            // A null callback makes the click a no-op.
            if (actionCallback != null)
            {
                actionCallback.onEvent(eventCode, data);
            }
        }
    }
}
