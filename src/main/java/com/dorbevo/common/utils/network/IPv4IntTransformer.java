package com.dorbevo.common.utils.network;

public class IPv4IntTransformer {
}
