/*
 * Finds where a download lives on disk and how much of it is already there. A finished data file
 * and a sibling ".temp" file share one directory, which each lookup recreates first. Chunks are
 * written at absolute file positions with RandomAccessFile.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadFileUtils {


    /**
     * 获取存放数据的文件
     */
    public static File getDataFile(String dirPath, String fileName){
        File file=new File(dirPath);
        if(file.isFile()){//如果存放下载存数据的临时文件的目录不是目录，那么删除
            file.delete();
        }
        if(!file.exists()){//如果存放下载存数据的临时文件的目录不存在，那么就创建该目录
            file.mkdirs();
        }
        File dataFile=new File(file,fileName);
        return dataFile;
    }

    public static File getTempFile(String dirPath,String fileName){
        File file=new File(dirPath);
        if(file.isFile()){//如果存放下载存数据的临时文件的目录不是目录，那么删除
            file.delete();
        }
        if(!file.exists()){//如果存放下载存数据的临时文件的目录不存在，那么就创建该目录
            file.mkdirs();
        }
        File tempFile=new File(file,fileName+".temp");
        return tempFile;
    }
    /**
     * 获取文件已下载的长度
     */
    public static long getDownloadedLength(String dirPath,String fileName){
        // The finished file wins over the temp file. For example, with only a 300-byte temp file
        // the result is 300, and with neither file it is 0. Calling this may create the directory
        // as a side effect.
        File dataFile=getDataFile(dirPath,fileName);
        if(dataFile.exists()){
            return dataFile.length();
        }
        File tempFile=getTempFile(dirPath,fileName);
        if(tempFile.exists()){
            return tempFile.length();
        }
        return 0;
    }

    public static void writeChunk(RandomAccessFile  file, byte[] data, int offset, int length, String tag) throws IOException {
        try {
            // offset is a position in the file, not an index into data: offset 4096 with length
            // 1024 writes data[0..1023] to bytes 4096..5119. Any Throwable from seek or write is
            // rethrown as IOException.
            file.seek( offset);
            file.write( data, 0 , length);
        }catch (Throwable e){
            throw new IOException(e);
        }
    }
}
