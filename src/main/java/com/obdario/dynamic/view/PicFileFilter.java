package com.obdario.dynamic.view;

import java.io.File;
import java.io.FileFilter;

/**
 * 相册中的图片文件（jpg、jpeg、png）
 */
class PicFileFilter implements FileFilter {

    PicFileFilter(Dynamic_Multipic_Activity activity) {
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
