package com.soldevel.lianzhuang.callback;

import com.soldevel.lianzhuang.entitiy.RotateImageViewEntity;

/**
 * 轮播图片点击监听
 */
public interface IRotaryPhotoListener {
    /**
     * @param index 图片序号
     */
    void onClicked(RotateImageViewEntity rotateEntity, int index);
}
