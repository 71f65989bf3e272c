package com.meldara.gis.systemsetting.model;

import java.io.Serializable;

//反馈信息
public class FeedbackInfo implements Serializable
{
}
