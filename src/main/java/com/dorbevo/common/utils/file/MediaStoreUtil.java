package com.dorbevo.common.utils.file;

public class MediaStoreUtil {
}
