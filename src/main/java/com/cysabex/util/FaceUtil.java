package com.cysabex.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.widget.EditText;

import com.cysabex.control.gif.GifFrame;
import com.cysabex.control.gif.GifOpenHelper;
import com.cysabex.control.info.FaceListInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.TextViewContextListener.MyAppTextTag;
import com.cysabex.util.FaceGifHelper.FaceGifParme;
import com.cysabex.util.FaceGifHelper.FaceGiftItemInfo;
import com.jalreren.views.ViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtil {

	static LinkedHashMap<String, Integer> defaultFaceMap = new LinkedHashMap<String, Integer>(82);
	static LinkedHashMap<String, Integer> defaultGifFaceMap = new LinkedHashMap<String, Integer>(82);
	static LinkedHashMap<String, Integer> bigFace1Map = new LinkedHashMap<String, Integer>(60);
	static LinkedHashMap<String, Integer> bigFace2Map = new LinkedHashMap<String, Integer>(60);
	
	// Fills the map of the given type on first use; values are drawable resource ids
	static LinkedHashMap<String, Integer> loadFaceMap(FaceType faceType){
		switch (faceType) {
		case DefaultFace:
			if(defaultFaceMap!=null && defaultFaceMap.size()>0){
				return defaultFaceMap;
			}
			defaultFaceMap.put("微笑", 2130838232);
			defaultFaceMap.put("大笑", 2130838233);
			defaultFaceMap.put("色", 2130838234);
			defaultFaceMap.put("开心", 2130838235);
			defaultFaceMap.put("鬼脸", 2130838236);
			defaultFaceMap.put("晕", 2130838237);
			defaultFaceMap.put("酷", 2130838238);
			defaultFaceMap.put("吻", 2130838239);
			defaultFaceMap.put("心", 2130838240);
			defaultFaceMap.put("愤怒", 2130838241);
			defaultFaceMap.put("大哭", 2130838242);
			defaultFaceMap.put("汗", 2130838243);
			defaultFaceMap.put("呕吐", 2130838244);
			defaultFaceMap.put("晚安", 2130838245);
			defaultFaceMap.put("吃惊", 2130838249);
			defaultFaceMap.put("差", 2130838246);
			defaultFaceMap.put("棒", 2130838247);
			defaultFaceMap.put("DE1", 2130838283);
			defaultFaceMap.put("吃惊", 2130838249);
			defaultFaceMap.put("生病", 2130838250);
			defaultFaceMap.put("得意", 2130838251);
			defaultFaceMap.put("害羞", 2130838252);
			defaultFaceMap.put("困", 2130838253);
			defaultFaceMap.put("发呆", 2130838254);
			defaultFaceMap.put("发愁", 2130838255);
			defaultFaceMap.put("撇嘴", 2130838256);
			defaultFaceMap.put("加油", 2130838257);
			defaultFaceMap.put("心碎", 2130838258);
			defaultFaceMap.put("胜利", 2130838259);
			defaultFaceMap.put("OK", 2130838260);
			defaultFaceMap.put("再见", 2130838248);
			defaultFaceMap.put("便便", 2130838261);
			defaultFaceMap.put("下雨", 2130838262);
			defaultFaceMap.put("太阳", 2130838263);
			defaultFaceMap.put("多云", 2130838264);
			defaultFaceMap.put("下雪", 2130838265);
			defaultFaceMap.put("DE2", 2130838283);
			defaultFaceMap.put("三明治", 2130838266);
			defaultFaceMap.put("汉堡", 2130838267);
			defaultFaceMap.put("面条", 2130838268);
			defaultFaceMap.put("饭", 2130838269);
			defaultFaceMap.put("啤酒", 2130838270);
			defaultFaceMap.put("白酒", 2130838271);
			defaultFaceMap.put("红酒", 2130838272);
			defaultFaceMap.put("鸡尾酒", 2130838273);
			defaultFaceMap.put("咖啡", 2130838274);
			defaultFaceMap.put("茶", 2130838275);
			defaultFaceMap.put("点心", 2130838276);
			defaultFaceMap.put("蛋糕", 2130838277);
			defaultFaceMap.put("礼物", 2130838278);
			defaultFaceMap.put("电话", 2130838279);
			defaultFaceMap.put("汽车", 2130838280);
			defaultFaceMap.put("火车", 2130838281);
			defaultFaceMap.put("飞机", 2130838282);
			defaultFaceMap.put("DE3", 2130838283);
			return defaultFaceMap;
		case DefaultGifFace:		
			if(defaultGifFaceMap!=null && defaultGifFaceMap.size()>0){
				return defaultGifFaceMap;
			}
			defaultGifFaceMap.put("微笑_GIF", 2130838285);
			defaultGifFaceMap.put("撇嘴_GIF", 2130838303);
			defaultGifFaceMap.put("色_GIF", 2130838314);
			defaultGifFaceMap.put("发呆_GIF", 2130838324);
			defaultGifFaceMap.put("得意_GIF", 2130838335);
			defaultGifFaceMap.put("流泪_GIF", 2130838345);
			defaultGifFaceMap.put("害羞_GIF", 2130838356);
			defaultGifFaceMap.put("闭嘴_GIF", 2130838366);
			defaultGifFaceMap.put("睡_GIF", 2130838377);
			defaultGifFaceMap.put("大哭_GIF", 2130838286);
			defaultGifFaceMap.put("尴尬_GIF", 2130838295);
			defaultGifFaceMap.put("发怒_GIF", 2130838296);
			defaultGifFaceMap.put("呲牙_GIF", 2130838297);
			defaultGifFaceMap.put("惊讶_GIF", 2130838298);
			defaultGifFaceMap.put("难过_GIF", 2130838299);
			defaultGifFaceMap.put("酷_GIF", 2130838300);
			defaultGifFaceMap.put("冷汗_GIF", 2130838301);
			defaultGifFaceMap.put("DE1_GIF", 2130838284);
			defaultGifFaceMap.put("抓狂_GIF", 2130838302);
			defaultGifFaceMap.put("吐_GIF", 2130838304);
			defaultGifFaceMap.put("偷笑_GIF", 2130838305);
			defaultGifFaceMap.put("可爱_GIF", 2130838306);
			defaultGifFaceMap.put("白眼_GIF", 2130838307);
			defaultGifFaceMap.put("傲慢_GIF", 2130838308);
			defaultGifFaceMap.put("饥饿_GIF", 2130838309);
			defaultGifFaceMap.put("困_GIF", 2130838310);
			defaultGifFaceMap.put("惊恐_GIF", 2130838311);
			defaultGifFaceMap.put("流汗_GIF", 2130838312);
			defaultGifFaceMap.put("憨笑_GIF", 2130838313);
			defaultGifFaceMap.put("大兵_GIF", 2130838315);
			defaultGifFaceMap.put("奋斗_GIF", 2130838316);
			defaultGifFaceMap.put("咒骂_GIF", 2130838317);
			defaultGifFaceMap.put("疑问_GIF", 2130838318);
			defaultGifFaceMap.put("嘘_GIF", 2130838319);
			defaultGifFaceMap.put("阴险_GIF", 2130838320);
			defaultGifFaceMap.put("DE2_GIF", 2130838284);
			defaultGifFaceMap.put("折磨_GIF", 2130838321);
			defaultGifFaceMap.put("衰_GIF", 2130838322);
			defaultGifFaceMap.put("骷髅_GIF", 2130838323);
			defaultGifFaceMap.put("敲打_GIF", 2130838325);
			defaultGifFaceMap.put("再见_GIF", 2130838326);
			defaultGifFaceMap.put("擦汗_GIF", 2130838327);
			defaultGifFaceMap.put("抠鼻_GIF", 2130838328);
			defaultGifFaceMap.put("鼓掌_GIF", 2130838329);
			defaultGifFaceMap.put("糗大了_GIF", 2130838330);
			defaultGifFaceMap.put("坏笑_GIF", 2130838331);
			defaultGifFaceMap.put("左哼哼_GIF", 2130838332);
			defaultGifFaceMap.put("右哼哼_GIF", 2130838333);
			defaultGifFaceMap.put("哈欠_GIF", 2130838334);
			defaultGifFaceMap.put("鄙视_GIF", 2130838336);
			defaultGifFaceMap.put("委屈_GIF", 2130838337);
			defaultGifFaceMap.put("快哭了_GIF", 2130838338);
			defaultGifFaceMap.put("亲亲_GIF", 2130838339);
			defaultGifFaceMap.put("DE3_GIF", 2130838284);
			defaultGifFaceMap.put("晕_GIF", 2130838340);
			defaultGifFaceMap.put("吓_GIF", 2130838341);
			defaultGifFaceMap.put("可怜_GIF", 2130838342);
			defaultGifFaceMap.put("菜刀_GIF", 2130838343);
			defaultGifFaceMap.put("西瓜_GIF", 2130838344);
			defaultGifFaceMap.put("啤酒_GIF", 2130838346);
			defaultGifFaceMap.put("篮球_GIF", 2130838347);
			defaultGifFaceMap.put("乒乓_GIF", 2130838348);
			defaultGifFaceMap.put("咖啡_GIF", 2130838349);
			defaultGifFaceMap.put("饭_GIF", 2130838350);
			defaultGifFaceMap.put("猪头_GIF", 2130838351);
			defaultGifFaceMap.put("玫瑰_GIF", 2130838352);
			defaultGifFaceMap.put("凋谢_GIF", 2130838353);
			defaultGifFaceMap.put("示爱_GIF", 2130838354);
			defaultGifFaceMap.put("爱心_GIF", 2130838355);
			defaultGifFaceMap.put("蛋糕_GIF", 2130838357);
			defaultGifFaceMap.put("炸弹_GIF", 2130838358);
			defaultGifFaceMap.put("DE4_GIF", 2130838284);
			defaultGifFaceMap.put("刀_GIF", 2130838359);
			defaultGifFaceMap.put("足球_GIF", 2130838360);
			defaultGifFaceMap.put("便便_GIF", 2130838361);
			defaultGifFaceMap.put("月亮_GIF", 2130838362);
			defaultGifFaceMap.put("太阳_GIF", 2130838363);
			defaultGifFaceMap.put("礼物_GIF", 2130838364);
			defaultGifFaceMap.put("强_GIF", 2130838365);
			defaultGifFaceMap.put("弱_GIF", 2130838367);
			defaultGifFaceMap.put("握手_GIF", 2130838368);
			defaultGifFaceMap.put("胜利_GIF", 2130838369);
			defaultGifFaceMap.put("抱拳_GIF", 2130838370);
			defaultGifFaceMap.put("勾引_GIF", 2130838371);
			defaultGifFaceMap.put("拳头_GIF", 2130838372);
			defaultGifFaceMap.put("差劲_GIF", 2130838373);
			defaultGifFaceMap.put("爱你_GIF", 2130838374);
			defaultGifFaceMap.put("NO_GIF", 2130838375);
			defaultGifFaceMap.put("OK_GIF", 2130838376);
			defaultGifFaceMap.put("DE5_GIF", 2130838284);
			defaultGifFaceMap.put("拥抱_GIF", 2130838378);
			defaultGifFaceMap.put("美女_GIF", 2130838379);
			defaultGifFaceMap.put("爱情_GIF", 2130838380);
			defaultGifFaceMap.put("飞吻_GIF", 2130838381);
			defaultGifFaceMap.put("跳跳_GIF", 2130838382);
			defaultGifFaceMap.put("发抖_GIF", 2130838383);
			defaultGifFaceMap.put("转圈_GIF", 2130838384);
			defaultGifFaceMap.put("磕头_GIF", 2130838385);
			defaultGifFaceMap.put("回头_GIF", 2130838386);
			defaultGifFaceMap.put("跳绳_GIF", 2130838287);
			defaultGifFaceMap.put("挥手_GIF", 2130838288);
			defaultGifFaceMap.put("激动_GIF", 2130838289);
			defaultGifFaceMap.put("怄火_GIF", 2130838290);
			defaultGifFaceMap.put("献吻_GIF", 2130838291);
			defaultGifFaceMap.put("街舞_GIF", 2130838292);
			defaultGifFaceMap.put("左太极_GIF", 2130838293);
			defaultGifFaceMap.put("右太极_GIF", 2130838294);
			defaultGifFaceMap.put("DE6_GIF", 2130838284);
			return defaultGifFaceMap;
		case BigFace_1:
			if(bigFace1Map!=null && bigFace1Map.size()>0){
				return bigFace1Map;
			}
			return bigFace1Map;
		case BigFace_2:
			if(bigFace2Map!=null && bigFace2Map.size()>0){
				return bigFace2Map;
			}
			return bigFace2Map;
		case NONE:
			break;
		default:
			break;
		}
		return null;
	}

	static int getFaceResId(String faceID,FaceType faceType) {
		return getFaceResIdOrGif(faceID, faceType, false);
	}
	
	static int getFaceResIdOrGif(String faceID,FaceType faceType,boolean checkGif) {
			loadFaceMap(faceType);
			if(checkGif) loadFaceMap(FaceType.DefaultGifFace);
			int resourcesID = 0;
			switch (faceType) {
			case DefaultFace:
				if(defaultFaceMap.containsKey(faceID)){
					resourcesID = defaultFaceMap.get(faceID);
				}else if(checkGif && defaultGifFaceMap.containsKey(faceID)){
					resourcesID = defaultGifFaceMap.get(faceID);
				}
				break;
			case DefaultGifFace:
				if(defaultGifFaceMap.containsKey(faceID)){
					resourcesID = defaultGifFaceMap.get(faceID);
				}
			break;
			case BigFace_1:
			case BigFace_2:
				if(bigFace1Map.containsKey(faceID)){
					resourcesID = bigFace1Map.get(faceID);
				}else if(bigFace2Map.containsKey(faceID)){
					resourcesID = bigFace2Map.get(faceID);
				}
				break;
			case NONE:
				break;
			default:
				break;
			}
			
			return resourcesID;
	}
	
	public static HashMap<String, Integer> GetFaceMap(FaceType faceType){
		return loadFaceMap(faceType);
	}
	
	public static List<FaceListInfo> GetFaceMapClone(HashMap<String, Integer> faceTable){
		List<FaceListInfo> facelist = new ArrayList<FaceListInfo>(faceTable.size());
		for (  Map.Entry<String, Integer> o : faceTable.entrySet() ) {
			facelist.add(new FaceListInfo(o.getKey(),o.getValue()));
		}
		return facelist;
	}
	
	static final String C_PrefixData = "\\[/[\\w\\u4e00-\\u9fa5]+\\]";
	
	static String buildFaceHtml(String privateData,FaceUtil.MyFaceImageGetter imgGetter,boolean showLine,FaceGifHelper.FaceGiftItemInfo outGif){		
		if(privateData==null){
			privateData="";
			return privateData;
		}		
		if(showLine){
			privateData = privateData.replace("\n", "<br >");
		}
		if(imgGetter==null ){
			return privateData;
		}else if(imgGetter.m_faceModel==FaceType.DefaultFace){
			try {
				Pattern p = Pattern.compile(C_PrefixData);
				Matcher m = p.matcher(privateData);
		    	while(m.find()){
		    		try {
		    			String faceid = m.group().substring(2, m.group().length()-1);
		    			if(getFaceResId(faceid,FaceType.DefaultGifFace)>0){
		    				if(outGif!=null){
		    					outGif.gifCount++;
		    				}
		    				if(!imgGetter.m_checkfaceToGif)continue;
		    				privateData = privateData.replace(m.group(), "<img src=\""+faceid+"\" />");
		    				continue;
		    			}
		    			if(getFaceResId(faceid,FaceType.DefaultFace)>0){
		    				privateData = privateData.replace(m.group(), "<img src=\""+faceid+"\" />");
		    			}
		    			
		    		}catch (Exception e2) 
					{
						AppLogs.PrintException(e2);
					}
	    	    }
			}catch (Exception e) 
			{
				AppLogs.PrintException(e);
			}	    	    	
		}else if(imgGetter.m_faceModel==FaceType.BigFace_1 || imgGetter.m_faceModel==FaceType.BigFace_2){
			privateData = "<img src=\""+privateData+"\" />";
		}
		return privateData;
		
	}

	public static boolean FormatGifFace(Spanned itemSpanned,FaceGiftItemInfo outGif){
		try {
			Pattern p = Pattern.compile(C_PrefixData);
			Matcher m = p.matcher(itemSpanned.toString());
	    	while(m.find()){
	    		try {
	    			String faceid = m.group().substring(2, m.group().length()-1);
	    			int facegifInt= getFaceResId(faceid,FaceType.DefaultGifFace);
	    			if(facegifInt>0){
	    				if(outGif.gifParams==null)outGif.gifParams=new ArrayList<FaceGifParme>(3);
	    				FaceGifParme gifData = new FaceGifParme();
	    				gifData.m_faceId = faceid;
	    				gifData.m_faceRecsId = facegifInt;
	    				gifData.m_start = m.start()-0;
	    				gifData.m_end = m.end()-0;
	    				outGif.gifParams.add(gifData);
	    			}
	    		}catch (Exception e2) 
				{
					AppLogs.PrintException(e2);
				}
    	    }
		}catch (Exception e) 
		{
			AppLogs.PrintException(e);
		}
		return true;
	}
	
	
	public static String GetExplainedOut(Editable face) {
        String ret = null;
        String tmp = Html.toHtml(face);
        int pos = tmp.indexOf("<img");
        if (pos < 0) {
            ret = face.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            do {
                sb.append(tmp.substring(0, pos));
                tmp = tmp.substring(pos);

                pos = tmp.indexOf(">");
                String s = FormatFaceData(tmp.substring(0, pos + 1));
                sb.append(s);

                tmp = tmp.substring(pos + 1);
                pos = tmp.indexOf("<img");
            } while (pos >= 0);
            tmp = sb.append(tmp).toString();
            tmp = Html.fromHtml(tmp).toString();
            ret = tmp.substring(0, tmp.length() - 2);
        }
        return ret;
    }

    public static String FormatFaceData(String tmp) {
        int startpos = tmp.indexOf("\"") + 1;
        tmp = tmp.substring(startpos);
        tmp = tmp.substring(0, tmp.indexOf("\"") + 1);
        String faceid = "[/" + tmp.substring(0, tmp.indexOf("\""));
        return faceid + "]";
    }
    
    
    public static String getFaceFormatData(String faceid) {
        return "[/" + faceid + "]";
    }
	
	public static Spanned GetFaceShowString(String privateData,MyFaceImageGetter imgGetter,boolean showLine){
		return GetFaceShowString(privateData, imgGetter, showLine, null,null);
	}
	
	
	
	public static Spanned GetFaceShowString(String privateData,MyFaceImageGetter imgGetter,boolean showLine,FaceGiftItemInfo outGif,MyAppTextTag tagHander){
		return Html.fromHtml(buildFaceHtml(privateData, imgGetter, showLine, outGif), imgGetter,tagHander);
	}
	
	public static Spanned GetFaceIndexString(String indexData,MyFaceImageGetter imgGetter){
		return Html.fromHtml("<img src='"+indexData+"'/>", imgGetter,null);
	}
	
	public static Spanned getDefaultFaceString(String privateData,boolean showLine) {
		return GetFaceShowString(privateData, new FaceUtil.MyFaceImageGetter(), showLine);
    }
	
	public static boolean removeEditTextFaceString(EditText editText,boolean checkGif) {
        return removeEditTextFaceString(editText,checkGif,null);
    }
	
	public static boolean removeEditTextFaceString(EditText editText,boolean checkGif,final FastCallBack faceLisener) {
		boolean deleted = false;
        if (editText.getSelectionStart() > 0) {
            try {
                  int startindex = editText.getSelectionStart();
                  if(startindex >= 4 && "]".equals(editText.getText().subSequence(startindex-1, startindex).toString())){
                 	 String temp = editText.getText().subSequence(0, startindex).toString();                 	
                 	 int faceIndex = temp.lastIndexOf("[/");
                 	 if(faceIndex>-1){
                 		 if(FaceUtil.getFaceResId(editText.getText().subSequence(faceIndex+2, startindex-1).toString(),FaceType.DefaultFace)>0){
                 			 editText.getText().delete(faceIndex, startindex);
                 			 return true;
                 		 }else if(checkGif && FaceUtil.getFaceResId(editText.getText().subSequence(faceIndex+2, startindex-1).toString(),FaceType.DefaultGifFace)>0){
                 			 editText.getText().delete(faceIndex, startindex);
                 			 if(faceLisener!=null) faceLisener.callback(FaceType.DefaultGifFace.getCode(), true);
                 			 return true;
                 		 }
                 	 }
                  }
                  editText.getText().delete(startindex - 1, startindex);
                  deleted = true;
            } catch (Exception e) {
            }
        }
        return deleted;
    }
 
	
	
	public static enum FaceType {
		NONE(-1),
		DefaultFace(0),
		BigFace_1(1),
		BigFace_2(2),
		DefaultGifFace(3);
		
		private int code = -1;
		
		private FaceType(int code){
			this.code = code;
		}
		
		public int getCode(){
			return code;
		}
		
		
		public static FaceType valueOfDefault(int code){
			for ( FaceType o : FaceType.values() ) {
				if(o.getCode() == code){
					return o;
				}
			}
			return FaceType.NONE;
		}
		
	}
	
	public static class MyFaceImageGetter implements Html.ImageGetter{

		GifOpenHelper gifOpenHelper = null;
		public boolean m_checkfaceToGif = false;
		Size imageSize = new Size(ViewConfig.GetScreenScaleSize(20),ViewConfig.GetScreenScaleSize(20));
		public FaceType m_faceModel = FaceType.DefaultFace;
		public MyFaceImageGetter(){};
		public MyFaceImageGetter(boolean checkfaceToGif){
			m_checkfaceToGif = checkfaceToGif;
		}
		public void setImageSizeBySystemSize(int size){
			imageSize.Width=size;
			imageSize.Height=size;
		}
		
		public void setImageSize(int width,int height){
			imageSize.Width=ViewConfig.GetScreenScaleSize(width);
			imageSize.Height=ViewConfig.GetScreenScaleSize(height);
		}
		
		public void setFaceType(FaceType type){
			m_faceModel = type;
		}
		
		public void setFaceType(FaceType type,boolean isAutoSet){
			m_faceModel = type;
			switch (type) {
			case DefaultFace:
				if(isAutoSet)imageSize = new Size(ViewConfig.GetScreenScaleSize(20),ViewConfig.GetScreenScaleSize(20));
				break;
			case BigFace_1:
			case BigFace_2:
				if(isAutoSet)imageSize = new Size(ViewConfig.GetScreenScaleSize(100),ViewConfig.GetScreenScaleSize(100));
				break;

			default:
				break;
			}
			
		}
		
		@Override
		public Drawable getDrawable(String faceData)  {
			try {
				Drawable drawable = null;
				int temp =FaceUtil.getFaceResId(faceData,m_faceModel);
				if(temp>0){
					drawable = Function.GetResourcesDrawable(temp);
					if(drawable!=null){
						drawable.setBounds(0,0,imageSize.Width, imageSize.Height);
						return drawable;
					}
				}
			
				if(m_checkfaceToGif){
					temp =FaceUtil.getFaceResIdOrGif(faceData,m_faceModel,m_checkfaceToGif);
					if(temp>0){
						
						if(SystemPlatform.getSupperPlatformType()>0){
							if(gifOpenHelper==null){
								gifOpenHelper = new GifOpenHelper();
								gifOpenHelper.m_decodeFrishImage = true;
							}
							gifOpenHelper.setGifData(temp);
							gifOpenHelper.Decode();
							GifFrame firstMap = gifOpenHelper.getFrame(0);
							if(firstMap!=null && !BitmapOperate.checkBitmapIsNULL(firstMap.image)){
								drawable = BitmapOperate.bitmapToDrawable(firstMap.image);
							}
						}
						if(drawable==null) drawable = Function.GetResourcesDrawable(temp);
						if(drawable!=null){
							drawable.setBounds(0,0,imageSize.Width+2, imageSize.Height+2);
							return drawable;
						}
					}	
				}
			}catch (Exception e) 
			{
			}
			// fallback drawable when the face cannot be resolved
			return Function.GetResourcesDrawable(2130838848);
			
		}
    }
}
