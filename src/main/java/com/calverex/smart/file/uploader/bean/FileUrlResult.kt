package com.calverex.smart.file.uploader.bean

/** The cloud's answer with the signed download urls. */
class FileUrlResult
