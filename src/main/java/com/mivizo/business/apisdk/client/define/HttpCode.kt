package com.mivizo.business.apisdk.client.define

/**
 * Business result codes carried in the response body, not HTTP status codes. SUCCESS_CODE (1000)
 * marks success; the other values are grouped by hundreds per area: 1001 to 1012 general auth and
 * signing, 1051+ SN binding, 1101+ user, 1151+ app, 1201+ message push, 1251+ other, 1301+ group,
 * 1351+ device management and 1901+ S3 files. Values must stay equal to the server's codes.
 */
object HttpCode {

    //成功码
    const val SUCCESS_CODE = 1000

    const val CODE_1001 = 1001   //TOKEN无效
    const val CODE_1002 = 1002   //IP已冻结
    const val CODE_1003 = 1003   //签名已过期
    const val CODE_1004 = 1004   //当前API已被禁止访问
    const val CODE_1005 = 1005   //签名错误
    const val CODE_1006 = 1006   //手机号已被注册
    const val CODE_1007 = 1007   //登录密码错误
    const val CODE_1008 = 1008   //无效AppID
    const val CODE_1009 = 1009   //用户名密码错误
    const val CODE_1010 = 1010   //用户不存在
    const val CODE_1011 = 1011   //密码太过简单
    const val CODE_1012 = 1012   //不支持说明文档API
    /**
     * The meanings of these codes come from the server; comments in English are kept as the server
     * wording.
     */
    const val CODE_1051 = 1051   //SN相关，SN重复
    const val CODE_1052 = 1052   //SN相关，SN冻结
    const val CODE_1053 = 1053   //SN相关，SN已经失效
    const val CODE_1054 = 1054   //SN相关，绑定关联记录已经存在
    const val CODE_1055 = 1055   //SN相关，绑定关联记录不存在
    const val CODE_1056 = 1056   //SN相关，不支持Facebook用户绑定
    const val CODE_1057 = 1057   //SN相关，不支持微信用户绑定
    const val CODE_1058 = 1058   //SN相关，不支持Twitter用户绑定
    const val CODE_1059 = 1059   //SN相关，用户绑定数量超系统限制
    const val CODE_1060 = 1060   //SN相关，Snapshot oss sign error
    const val CODE_1061 = 1061   //SN相关，Snapshot oss storage error
    const val CODE_1062 = 1062   //SN相关，Snapshot oss storage sign error
    const val CODE_1063 = 1063   //SN相关，appId venderVid appId is outside the effective
    const val CODE_1064 = 1064   //SN相关，vid or appId null error
    const val CODE_1065 = 1065   //SN相关，The alias of this product cannot be empty!
    const val CODE_1066 = 1066   //SN相关，Alias length cannot exceed 12
    const val CODE_1067 = 1067   //SN相关，Product alias information does not exist!
    const val CODE_1068 = 1068   //SN相关，this product alias existing
    const val CODE_1069 = 1069   //SN相关，该用户已绑定该 appId 下的 SN!
    const val CODE_1070 = 1070   //SN相关，user device count limit
    const val CODE_1071 = 1071   //SN相关，iccid goods id is null!
    const val CODE_1072 = 1072   //SN相关，Currently only SG server around management
    const val CODE_1073 = 1073   //SN相关，Other SAAS alarmId
    const val CODE_1074 = 1074   //SN相关，TECHEIN alarmId
    const val CODE_1075 = 1075   //SN相关，kmc encryption error
    const val CODE_1076 = 1076   //SN相关，sn to userId, user is null
    const val CODE_1077 = 1077   //SN相关，this appId parame not support empty
    const val CODE_1078 = 1078   //SN相关，Model Not Match
    const val CODE_1101 = 1101   //用户相关，发送验证码失败
    const val CODE_1102 = 1102   //用户相关，发送验证码次数已达上限
    const val CODE_1103 = 1103   //用户相关，验证码和手机号不匹配
    const val CODE_1104 = 1104   //用户相关，验证码已超过有效时间
    const val CODE_1105 = 1105   //用户相关，用户信息不存在
    const val CODE_1106 = 1106   //用户相关，重置密码失败
    const val CODE_1107 = 1107   //用户相关，用户封停
    const val CODE_1108 = 1108   //用户相关，Facebook登录失败
    const val CODE_1109 = 1109   //用户相关，Twitter登录失败
    const val CODE_1110 = 1110   //用户相关，微信登录失败
    const val CODE_1111 = 1111   //用户相关，微信操作失败
    const val CODE_1112 = 1112   //用户相关，生成二维码失败
    const val CODE_1113 = 1113   //用户相关，手机号不合法
    const val CODE_1114 = 1114   //用户相关，邮箱格式异常
    const val CODE_1115 = 1115   //用户相关，设置成人模式密码错误
    const val CODE_1116 = 1116   //用户相关，账号被销毁
    const val CODE_1117 = 1117   //用户相关，当前AppId绑定用户不支持删除
    const val CODE_1118 = 1118   //用户相关，数据校验失败，昵称不与国家匹配
    const val CODE_1119 = 1119   //用户相关，数据校验失败，非新环境用户
    const val CODE_1120 = 1120   //用户相关，新环境，手机没绑定邮箱
    const val CODE_1121 = 1121   //用户相关，新环境，没初始化数据
    const val CODE_1122 = 1122   //用户相关，新环境，绑定手机号失败
    const val CODE_1123 = 1123   //用户相关，昵称为国家名称
    const val CODE_1124 = 1124   //用户相关，邮箱不能修改
    const val CODE_1125 = 1125   //用户相关，版本号不支持
    const val CODE_1126 = 1126   //用户相关，该用户不存在
    const val CODE_1127 = 1127   //用户相关，通过验证码修改登录密码失败
    const val CODE_1128 = 1128   //用户相关，地址已存在
    const val CODE_1129 = 1129   //用户相关，地址不存在
    const val CODE_1130 = 1130   //用户相关，登录方式与账号不匹配
    const val CODE_1151 = 1151   //App相关，该App版本已经存在
    /**
     * 1151 and 1152 carry the same description here, so callers cannot tell them apart by text
     * alone.
     */
    const val CODE_1152 = 1152   //App相关，该App版本已经存在
    const val CODE_1153 = 1153   //App相关，找不到AppID记录
    const val CODE_1154 = 1154   //App相关，更新的版本低于线上最高版本
    const val CODE_1155 = 1155   //App相关，环境变量已存在
    const val CODE_1156 = 1156   //App相关，环境变量已绑定地址
    const val CODE_1157 = 1157   //App相关，环境变量不存在
    const val CODE_1158 = 1158   //App相关，厂商已存在
    const val CODE_1159 = 1159   //App相关，该记录不存在
    const val CODE_1160 = 1160   //App相关，参数错误
    const val CODE_1161 = 1161   //App相关，签名错误
    const val CODE_1162 = 1162   //App相关，API不存在
    const val CODE_1163 = 1163   //App相关，API请求参数
    const val CODE_1164 = 1164   //App相关，API已存在
    const val CODE_1165 = 1165   //App相关，当前appId非正式环境
    const val CODE_1166 = 1166   //App相关，appId的手机验证码内容已存在
    const val CODE_1201 = 1201   //消息推送，BigInput参数异常
    const val CODE_1202 = 1202   //消息推送，当前会议连接失败
    const val CODE_1203 = 1203   //消息推送，上传参加人员数据失败
    const val CODE_1204 = 1204   //消息推送，上传离开人员失败
    const val CODE_1205 = 1205   //消息推送，文件名格式异常
    const val CODE_1206 = 1206   //消息推送，音频长度最长 60 秒
    const val CODE_1207 = 1207   //消息推送，当前处于其他会议中
    const val CODE_1208 = 1208   //消息推送，上传会议参加人员异常
    const val CODE_1209 = 1209   //消息推送，群主转让异常
    const val CODE_1210 = 1210   //消息推送，获取会议增量异常
    const val CODE_1211 = 1211   //消息推送，ID已存在
    const val CODE_1212 = 1212   //消息推送，更新用户会议信息异常
    const val CODE_1213 = 1213   //消息推送，会议不存在
    const val CODE_1214 = 1214   //消息推送，向 TTS 获取音频数据异常
    const val CODE_1215 = 1215   //消息推送，CallID 为空
    /**
     * Several codes in this range carry no more specific meaning than the group name.
     */
    const val CODE_1251 = 1251   //其他接口
    const val CODE_1252 = 1252   //其他接口
    const val CODE_1253 = 1253   //其他接口，IP已被封
    const val CODE_1254 = 1254   //其他接口，ID错误
    const val CODE_1255 = 1255   //其他接口
    const val CODE_1256 = 1256   //其他接口
    const val CODE_1257 = 1257   //其他接口
    const val CODE_1258 = 1258   //其他接口
    const val CODE_1301 = 1301   //分组相关，当前账号无权限操作
    const val CODE_1302 = 1302   //分组相关，SN已存在分组中
    const val CODE_1303 = 1303   //分组相关，添加主设备至分组
    const val CODE_1304 = 1304   //分组相关，此分组用户创建分组未超出
    const val CODE_1305 = 1305   //分组相关，分组不存在
    const val CODE_1306 = 1306   //分组相关，未查询到对应的分组SN绑定关系
    const val CODE_1307 = 1307   //Lora设备已经关联至其他分组
    const val CODE_1351 = 1351   //设备管理，当前子用户无权限
    const val CODE_1352 = 1352   //设备管理，子用户创建超出总和
    const val CODE_1353 = 1353   //设备管理，子用户已经存在
    const val CODE_1901 = 1901   //创建S3文件相关，当前图片不存在
    const val CODE_1902 = 1902   //创建S3文件相关，当前名字的文件夹已存在
    const val CODE_1903 = 1903   //创建S3文件相关，当前文件夹下存在
    const val CODE_1904 = 1904   //创建S3文件相关，创建S3文件
    const val CODE_1905 = 1905   //创建S3文件相关，目标文件夹下不存在
    const val CODE_1906 = 1906   //创建S3文件相关，你的存储空间已满，请清理不常用存储后使用
    const val CODE_1907 = 1907   //创建S3文件相关，访问过于频繁，请稍后重试
    const val CODE_1908 = 1908   //创建S3文件相关，当前文件已存在
    const val CODE_1909 = 1909   //创建S3文件相关，当前文件不存在
    const val CODE_1910 = 1910   //创建S3文件相关，文件分享未生效
    const val CODE_1911 = 1911   //创建S3文件相关，分享的文件夹嵌套
    const val CODE_1912 = 1912   //创建S3文件相关，文件拷贝间的次数过于频繁
    const val CODE_1913 = 1913   //创建S3文件相关，文件拷贝被取消
    const val CODE_1914 = 1914   //当前文件正在生成链接中
    /**
     * 1999 is a general exception code; it sits apart from the grouped ranges.
     */
    const val CODE_1999 = 1999   //异常

    // 设备作为客户端  API接口错误码
    const val CODE_4010 = 4010   //token过期，刷新重试
}
