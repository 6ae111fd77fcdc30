/*
 * Holds a type, a device uuid and start and end times in a public Body for recording a visit
 * video.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class RecordVisitVideoRequest {

    public Body body;

    public RecordVisitVideoRequest(int type,
                                   String uuid,
                                   String start_time,
                                   String end_time){
        body = new Body();
        body.type = type;
        body.uuid = uuid;
        // Start and end times are plain strings; nothing here checks their format or that start
        // comes before end.
        body.start_time = start_time;
        body.end_time = end_time;
    }

    public class Body{
        public int type;
        public String uuid;
        public String start_time;
        public String end_time;
    }
}
