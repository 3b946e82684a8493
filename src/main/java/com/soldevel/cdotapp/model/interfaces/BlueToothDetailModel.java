/*
 * Declares no methods; it only extends BaseModel, which itself declares none.
 */
package com.soldevel.cdotapp.model.interfaces;

public interface BlueToothDetailModel extends BaseModel{
}
