// Stand-in for com.esafirm.imagepicker's model (not served): a picked image's file path and name.
package com.esafirm.imagepicker.model

class Image(val path: String, val name: String)
