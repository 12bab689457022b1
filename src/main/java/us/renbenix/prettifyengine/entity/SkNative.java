/*
 * Parses a JSON description body into the public fields of SkNative. Both lists are turned into
 * MaterialInfo and MusicInfo objects by Gson, using the type tokens. build then resolves each
 * sticker and music file name against the given directory. Parse errors are printed, not thrown,
 * so callers always get an object, possibly only partly filled.
 */
package us.renbenix.prettifyengine.entity;

import com.google.gson.Gson;


import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class SkNative {

    public int version;
    public String resource;

    public String modifiedDatetime;
    public int select;
    public String key;

    public int shaderVersion;

    public List<MaterialInfo> itemList; //该版本下的素材列表信息
    public List<MusicInfo> musicList;
    public int index;

    public String crc32;

    /**
     * Fields are filled in order, so an exception leaves earlier fields set and all later ones at
     * their defaults.
     */
    public static SkNative build(final String body, final String path){
        SkNative newSkNative = new SkNative();
        try {
            JSONObject jsonObj = new JSONObject(body);
            newSkNative.version = jsonObj.optInt("version");
            newSkNative.resource = jsonObj.optString("resource");

            // itemList is required: getJSONArray throws when it is absent, which skips every field
            // below.
            String itemList = jsonObj.getJSONArray("itemList").toString();
            Type museType = new MaterialInfoListType().getType();
            newSkNative.itemList = new Gson().fromJson(itemList, museType);

            // optJSONObject returns null when frontImage is missing, so the call below throws.
            // This inner catch keeps shaderVersion at 0 without aborting the rest of the parse.
            try {
                JSONObject skinJson = jsonObj.optJSONObject("frontImage");
                newSkNative.shaderVersion = skinJson.optInt("Android");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // musicList is optional and stays null when absent.
            if (jsonObj.has("musicList")) {
                String musicList = jsonObj.getJSONArray("musicList").toString();
                Type museType2 = new MusicInfoListType().getType();
                newSkNative.musicList = new Gson().fromJson(musicList, museType2);
            }

            newSkNative.modifiedDatetime = jsonObj.optString("modifiedDatetime");
            newSkNative.select = jsonObj.optInt("select");
            newSkNative.key = jsonObj.optString("key");
            newSkNative.index = jsonObj.optInt("index");
            newSkNative.crc32 = jsonObj.optString("crc32");

            // For example, path "/data/skin" and stickerName "a.png" give "/data/skin/a.png".
            if(newSkNative.itemList != null && !newSkNative.itemList.isEmpty()){
                for(MaterialInfo item : newSkNative.itemList){
                    item.stickerPath = new File(path,item.stickerName).getAbsolutePath();
                }
            }
            if(newSkNative.musicList != null && !newSkNative.musicList.isEmpty()){
                for(MusicInfo item : newSkNative.musicList){
                    item.musicPath = new File(path,item.name).getAbsolutePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newSkNative;
    }

    /**
     * Gson fills this from musicList entries by field name; build overwrites musicPath.
     */
    public static class MusicInfo {
        public String action; //执行方式
        public int times; //执行次数
        public String name;
        public String control; //素材上注册的电控命令
        public String musicPath;
    }

    /**
     * Gson uses the implicit constructor here, so stackType keeps -1 when the entry lacks it;
     * build overwrites stickerPath.
     */
    public static class MaterialInfo {
		public String type; //素材功能类型
    	public String encrypt; //素材加密混淆方式
		public int stackType =  -1; //脸型属性配置类型  -1，电控文件无此字段；  0，电控文件此字段为0；  >=1,电控文件此字段值
		public int index; //素材属性
		public String control; //素材上注册的电控命令
        public String stickerPath;
		public String stickerName; //素材名称

		public float x; //素材的x坐标
		public float y; //素材的y坐标
		public float z; //素材的z缩放比例

		public int width; //前景素材宽度
		public int height; //前景素材高度

		public int dimenW; //蒙层素材的砍图宽度
		public int dimenH; //蒙层素材的坎图高度
    }
}
