/*
 * Declares an empty model interface that adds nothing to BaseModel.
 */
package com.soldevel.cdotapp.model.interfaces

interface ScannerModel: BaseModel {

}
