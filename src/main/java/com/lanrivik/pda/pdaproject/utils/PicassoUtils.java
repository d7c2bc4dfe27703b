/*
 * Static helpers that load images into ImageViews through Picasso, using AppManager.activity as
 * the context, or AppManager.context for files. String variants fall back to a placeholder
 * drawable when the URL is null or empty, and also set it as the error image for failed downloads.
 * Int variants load a drawable resource.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.widget.ImageView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
* 图片加载框架 Picasso 使用
 */

public class PicassoUtils {
    /**
     * 加载网络图片
     * @param url
     * @param imageHead
     */
    public static void setFunctionImage(String url,ImageView imageHead){
        RequestCreator with=null;
        try {
            // An empty or null URL skips the network and shows the no-picture drawable directly.
            if (url != null && !url.isEmpty()) {
                with=Picasso.with(AppManager.activity).load(url).error(R.drawable.ic_function_nopicture);
                with.into(imageHead);
            }else {
                with=Picasso.with(AppManager.activity).load(R.drawable.ic_function_nopicture);
                with.into(imageHead);
            }



        }catch (Exception e){
            // Only exceptions thrown while building or starting the request land here; download
            // failures later show the error drawable instead.
            e.printStackTrace();
        }

    }

    /**
     * 加载本地图片
     * @param url
     */
    public static void setFunctionImage(int url,ImageView imageHead){
        Picasso.with(AppManager.activity).load(url).
                error(R.drawable.ic_function_nopicture).into(imageHead);

    }

    /**
     * 加载本地图片
     * @param url
     */
    public static void setImage(int url,ImageView imageHead){
        // A null view skips loading; the int variant of setFunctionImage has no such check.
        if (imageHead!=null){
            Picasso.with(AppManager.activity).load(url).into(imageHead);
        }



    }
    /**
     * 加载网络图片
     * @param url
     * @param imageHead
     */
    public static void setImage(String url,ImageView imageHead){
        if (imageHead!=null){
            RequestCreator with=null;
            try {
                if (url != null && !url.isEmpty()) {
                    // Same pattern as setFunctionImage but with the no_banner drawable as the
                    // fallback.
                    with=Picasso.with(AppManager.activity).load(url).error(R.drawable.no_banner);
                    with.into(imageHead);
                }else {
                    with=Picasso.with(AppManager.activity).load(R.drawable.no_banner);
                    with.into(imageHead);
                }



            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * 加载SDCARD图片
     * @param file
     */
    public static void setSDcardImage(File file,ImageView imageHead ){
        // Only the file is null-checked here; the view is not.
        if (file !=null){
            Picasso.with(AppManager.context).load(file).into(imageHead);
        }


    }

}
