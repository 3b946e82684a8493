package com.soldevel.cdotapp.model.interfaces;

/**
 * Description:BaseModel接口
 *
 */

public interface BaseModel {
}
