/*
 * Holds, in one companion object, string tags and float type values for the panel's more-settings
 * entries, with no methods or logic of its own. Every member is a var, not a const or val, so any
 * code can reassign one at runtime, and every later reader then sees the new value.
 */
package com.calverex.smart.panel.usecase.panelmore.constant

class PanelMoreConfigTag {

    companion object {
        /**
         * Each TAG value is a string key whose text can differ from its Kotlin name, as TAG_REMOVE
         * holds "footer" and TAG_OTA holds "check_firmware_update", so matching must use the
         * string, not the name.
         */
        var TAG_HEADER: String = "header"

        var TAG_CUSTOM_HEADER: String = "custom_header"

        /**
         * 设备信息
         */
        var TAG_DEV_INFO: String = "device_info"

        var TAG_MODIFY_GROUP_DEV: String = "group_edit_devices"

        var TAG_SUB_DEVICE_MIGRATE: String = "sub_device_migrate"

        var TAG_DEVICE_EVALUATION: String = "device_evaluation"

        /**
         * 设备网络信息
         */
        var TAG_DEVICE_NET_INFO: String = "device_net_info"

        var TAG_SCENE_AUTO: String = "scene_and_automation"

        var TAG_CELLULAR_MANAGE: String = "cellular_management"

        var TAG_THIRD_CONTROL: String = "third-party_control"

        var TAG_OFFLINE_REMIND: String = "off_line_warn"

        var TAG_DEV_FROM: String = "device_from"

        var TAG_MULTI_CONTROL: String = "bind_multi_control_link"

        var TAG_SYNC_CONTROL: String = "sync_control"

        var TAG_SHARE: String = "panel_share_group_or_device"

        var TAG_GROUP_CREATE: String = "group_create"

        var TAG_DEV_LINK: String = "link_device"

        var TAG_NETWORK_CHECK: String = "check_device_network"

        var TAG_ACCESSORIES_MANAGER: String = "accessories_manager"

        var TAG_LOCATION_ACCESS: String = "location_access_authorization"

        var TAG_PRODUCT_INSTRUCTION: String = "product_instruction"

        var TAG_FEEDBACK: String = "help_and_feedback"

        var TAG_ADD_TO_DESKTOP: String = "add_icon_to_home_screen"

        var TAG_OTA: String = "check_firmware_update"

        /**
         * Unlike TAG_OFFLINE_REMIND_SECTION and TAG_OTHER_SECTION, this value is the bare
         * "section" with no suffix.
         */
        var TAG_THIRD_CONTROL_SECTION: String = "section"

        var TAG_OFFLINE_REMIND_SECTION: String = "section_off_line_warn"

        var TAG_OTHER_SECTION: String = "section_other"

        var TAG_REMOVE: String = "footer"

        var TAG_EMPTY: String = "empty"

        var TAG_H5: String = "got_h5"

        var TAG_SHOW_CONTROL: String = "show_infrared_gateway_sub_device"

        var TAG_CONNECT_CLOUD_ACTIVATION: String = "connect_cloud_activation"

        /**
         * Recommended products
         */
        var TAG_RECOMMEND_PRODUCTS: String = "recommend_products"


        /**
         * TYPE values are Float, not Int, so fractional entries can sit between whole ones. They
         * rise in declaration order from 1f to 66f, with gaps, except that TYPE_GROUP_SCENE_AUTO
         * repeats 21f.
         */
        var TYPE_DEVICE_IMG = 1f

        var TYPE_DEVICE_RENAME = 6f

        var TYPE_DEVICE_POSITION = 9f

        var TYPE_DEVICE_INFO = 15f

        var TYPE_DEVICE_NET_INFO = 16f

        var TYPE_CONNECT_CLOUD_ACTIVATION = 17f

        var TYPE_GROUP_MANAGE_DEVICE = 18f

        var TYPE_CELLULAR_MANAGE = 20f

        var TYPE_DEVICE_SCENE_AUTO = 21f

        var TYPE_DEVICE_EVALUATION = 22f

        /**
         * Shares 21f with TYPE_DEVICE_SCENE_AUTO, so comparing by value alone cannot tell the
         * device and group entries apart.
         */
        var TYPE_GROUP_SCENE_AUTO = 21f

        /**
         * 23.9f lies just below TYPE_DEVICE_THIRD_CONTROL at 24f, so an ascending order by these
         * numbers puts the section directly before its item. TYPE_DEVICE_OFFLINE_REMIND_SECTION at
         * 26.9f does the same for 27f.
         */
        var TYPE_DEVICE_THIRD_CONTROL_SECTION = 23.9f

        var TYPE_DEVICE_THIRD_CONTROL = 24f

        var TYPE_DEVICE_OFFLINE_REMIND_SECTION = 26.9f

        var TYPE_DEVICE_OFFLINE_REMIND = 27f

        var TYPE_DEVICE_RECOMMEND_GOODS = 28f

        var TYPE_SUBTITLE_OTHER = 30f

        var TYPE_SHARE_DEVICE_FROM = 32f

        var TYPE_DEVICE_SYNC_CONTROL = 33f

        var TYPE_GROUP_SHARE = 36f

        var TYPE_DEVICE_MULTI_CONTROL = 39f

        var TYPE_DEVICE_SHARE = 42f

        var TYPE_DEVICE_CREATE_GROUP = 45f

        var TYPE_DEVICE_LINK = 48f

        var TYPE_LOCATION_ACCESS = 50f

        var TYPE_FEEDBACK = 51f

        var TYPE_ADD_TO_DESKTOP = 54f

        var TYPE_SHOW_CONTROL = 55f

        var TYPE_DEVICE_NETWORK_CHECK = 57f

        var TYPE_DEVICE_ACCESSORIES_CHECK = 59f

        var TYPE_DEVICE_OTA = 60f

        /**
         * 网关迁移
         */
        var TYPE_GATEWAY_MIGRATION = 61f

        /**
         * 空白
         */
        var TYPE_EMPTY = 63f


        /**
         * 66f is the largest TYPE value here, so in ascending order the remove entry comes after
         * all others.
         */
        var TYPE_REMOVE = 66f


    }
}
