/*
 * Groups a list of face record beans under one date string.
 */
package com.calverex.smart.ipc.recognition.bean

data class FaceDetailCatalogBean (var beanList: List<FaceRecordAllBean>,var date:String)
