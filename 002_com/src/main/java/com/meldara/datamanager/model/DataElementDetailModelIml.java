/*
 * Empty implementation of IDataElementDetailModel that adds no members.
 */
package com.meldara.datamanager.model;

public class DataElementDetailModelIml implements IDataElementDetailModel
{

}
