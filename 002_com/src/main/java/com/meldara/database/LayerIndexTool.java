/*
 * Keeps an ordered list of layer entries (name, py text, geometry type) for a map and stores it as
 * a UTF-8 text file with one comma-separated line per layer. The constructor loads the file with
 * readCache, then mapMatcher compares it with the map. When the loaded list is empty, malformed or
 * out of step with the map, mapMatcher rebuilds it from the map in descending layer-number order.
 * Query methods count and index entries across all layers, across non-tile layers, or within one
 * geometry type, while the add, remove and move methods change the list and set ismodify. saved()
 * writes the file when needed and then drops the list and path, so it must be the last call.
 */
package com.meldara.database;

import EMap.IO_GisDB.IEGisDB_Base.E_FILE_TYPE;
import EMap.IO_GisDB.IEGisDB_Base.E_GEO_TYPE;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_Map.IEMap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LayerIndexTool
{
	/**
	 * Position 0 holds the map's highest-numbered layer. moveTop and addTop replace this list with
	 * a new one, so a list obtained earlier from getAll does not see their changes.
	 */
	private List<LyIndex> lyIndexs = null;//默认的是图层的顺序，从大到小

	private String path = null;
	/**
	 * Set when a file line has no usable type or the list is rebuilt from the map; either way
	 * saved rewrites the file.
	 */
	private boolean needRepair = false;
	/**
	 * Set by the add methods, and by remove and the move methods when they act on a found layer.
	 */
	private boolean ismodify = false;

	public LayerIndexTool(String indexPath, IEMap map)
	{
		this.path = indexPath;

		// The size is only a capacity hint. readCache must run before mapMatcher, because
		// mapMatcher checks what readCache loaded.
		lyIndexs = new ArrayList<LyIndex>(map.GetLayerNum());

		readCache(path, lyIndexs);
		mapMatcher(map, lyIndexs);
	}

	public void saved()
	{
		if(needRepair || ismodify)
			writeCahche(path, lyIndexs);

		if(lyIndexs != null)//甩给垃圾回收器
		{
			lyIndexs.clear();
			// From here on lyIndexs is null, so any later query or move on this object throws
			// NullPointerException.
			lyIndexs = null;
		}
		path = null;
	}

	/*---------------------------------统计函数-----------------------------------*/
	/**
	 * 获取矢量图层个数
	 */
	public int getEd2Count()
	{
		int number = 0;
		for(LyIndex li : lyIndexs)
		{
			// Every non-tile entry counts, so point, line and region layers all count here.
			if(li.type != E_GEO_TYPE.E_GEO_TYPE_TILE)
				number++;
		}
		return number;
	}

	/**
	 * 获取图层个数
	 */
	public int getCount()
	{
		return lyIndexs.size();
	}

	/**
	 * 返回所有图层
	 */
	public List<LyIndex> getAll()
	{
		return lyIndexs;
	}

	/*------------------------------------数据访问方法--------------------------*/
	/**
	 * 根据索引，获取图层，越界时返回null
	 * @param layerNo 注意顺序！
	 */
	public LyIndex getLyIndexByNo(int layerNo)
	{
		if(layerNo >= 0 && layerNo < lyIndexs.size())
			return lyIndexs.get(layerNo);
		return null;
	}

	/**
	 * 根据索引，获取矢量图层，不存在时返回null
	 * @param layerNo 在矢量图层中的索引
	 */
	public LyIndex getLyIndexByEd2No(int layerNo)
	{
		if(layerNo < 0)
			return null;

		for(LyIndex li : lyIndexs)
		{
			if(li.type == E_GEO_TYPE.E_GEO_TYPE_TILE)
				continue;

			// For example, with entries [tile, A, B] and layerNo 1, A brings the counter to 0 and
			// B brings it to -1, so B is returned.
			if(--layerNo == -1)
				return li;
		}

		return null;
	}

	/**
	 * 根据模式，获取该模式下第index个图层，不存在时返回null
	 * @param index
	 * @param mode
	 */
	public LyIndex getLyIndexByMode(int index, int mode)
	{
		// For the three geometry modes, index counts only the entries of that mode's type.
		switch(mode)
		{
		case MODE_ALL:
			return getLyIndexByNo(index);
		case MODE_ED2:
			return getLyIndexByEd2No(index);

		case MODE_POINT:
		case MODE_LINE:
		case MODE_REG:
			for(LyIndex li : lyIndexs)
			{
				// The entry is skipped unless its type is the one paired with the mode, e.g.
				// E_GEO_TYPE_LIN with MODE_LINE; at most one of the three tests can hold.
				if(li.type != E_GEO_TYPE.E_GEO_TYPE_PNT || mode != MODE_POINT)
					if(li.type != E_GEO_TYPE.E_GEO_TYPE_LIN || mode != MODE_LINE)
						if(li.type != E_GEO_TYPE.E_GEO_TYPE_REG || mode != MODE_REG)
							continue;

				if(--index == -1)
					return li;
			}

		// The geometry-mode loop also falls through to here when fewer than index+1 entries match.
		default:
			return null;
		}
	}

	/**
	 * 根据模式，获取图层个数
	 * @param mode
	 */
	public int getCount(int mode)
	{
		int number = 0;
		switch(mode)
		{
		case MODE_ALL:
			number = getCount();
			break;
		case MODE_ED2:
			number = getEd2Count();
			break;
		case MODE_POINT:
		case MODE_LINE:
		case MODE_REG:
			for(LyIndex li : lyIndexs)
			{
				// Same matching rule as getLyIndexByMode. An unknown mode leaves number at 0.
				if(li.type != E_GEO_TYPE.E_GEO_TYPE_PNT || mode != MODE_POINT)
					if(li.type != E_GEO_TYPE.E_GEO_TYPE_LIN || mode != MODE_LINE)
						if(li.type != E_GEO_TYPE.E_GEO_TYPE_REG || mode != MODE_REG)
							continue;
				number++;
			}
			break;
		default:
			break;
		}
		return number;
	}

	/**
	 * 获取该图层在全部图层中的索引，若不存在返回-1
	 * @param lyIndex
	 */
	public int getIndexIdInAll(LyIndex lyIndex)
	{
		return lyIndexs.indexOf(lyIndex);
	}

	public int getIndexIdInEd2(String lyName)
	{
		// For example, with [A point, T tile, B line], index is 0 after A, stays 0 at T and
		// becomes 1 at B, so looking up B gives 1.
		int index = -1;
		for(LyIndex ly : lyIndexs)
		{
			// The counter advances before the name check. A tile entry returns -1.
			if(ly.type != E_GEO_TYPE.E_GEO_TYPE_TILE)
				index++;

			if(ly.Name.equals(lyName))
				return ly.type != E_GEO_TYPE.E_GEO_TYPE_TILE ? index : -1;
		}

		return -1;
	}

	/**
	 * 获取目录表中所有图层名称
	 */
	public String[] getAllNames()
	{
		int number = getCount();
		String[] result = new String[number];
		for(int i=0; i<number; i++)
		{
			// The names are in list order, highest layer number first after a rebuild.
			result[i] = lyIndexs.get(i).Name;
		}
		return result;
	}

	/*------------------------------------写入方法--------------------------*/
	/**
	 * 删除指定名称的图层
	 * @param layerName
	 */
	public void remove(String layerName)
	{
		int length = lyIndexs.size();
		for(int i=0; i<length; i++)
		{
			LyIndex lyIndex = lyIndexs.get(i);
			// Only the first entry with this name is removed. The break also stops the loop before
			// it reads past the shortened list.
			if(lyIndex.Name.equals(layerName))
			{
				lyIndexs.remove(lyIndex);
				ismodify = true;
				break;
			}
		}
	}

	/**
	 * 向上移动指定图层
	 * @param layerName
	 */
	public void moveUp(String layerName)
	{
		LyIndex previous = null;
		LyIndex layerIndex = null;

		int length = lyIndexs.size();
		for(int i=0; i<length; i++)
		{
			layerIndex = lyIndexs.get(i);
			if(layerIndex.Name.equals(layerName))
			{//找到图层了
				// The first layer cannot move up and is left in place.
				if(i == 0)
					break;
				// The entry is swapped with its neighbour at i-1; e.g. [A, B, C] with B gives [B,
				// A, C].
				previous = lyIndexs.get(i-1);
				lyIndexs.set(i - 1, layerIndex);
				lyIndexs.set(i, previous);
				ismodify = true;
				break;
			}
		}
	}

	/**
	 * 向下移动指定图层
	 * @param layerName
	 */
	public void moveDown(String layerName)
	{
		LyIndex next = null;
		LyIndex layerIndex = null;

		int length = lyIndexs.size();
		for(int i=0; i<length; i++)
		{
			layerIndex = lyIndexs.get(i);
			if(layerIndex.Name.equals(layerName))
			{//找到图层了
				// The last layer cannot move down and is left in place.
				if(i == length - 1)
					break;
				// The entry is swapped with its neighbour at i+1; e.g. [A, B, C] with B gives [A,
				// C, B].
				next = lyIndexs.get(i+1);
				lyIndexs.set(i + 1, layerIndex);
				lyIndexs.set(i, next);
				ismodify = true;
				break;
			}
		}
	}

	/**
	 * 移动到顶部
	 * @param layerName
	 */
	public void moveTop(String layerName)
	{
		List<LyIndex> lys = null;
		LyIndex layerIndex = null;

		int length = lyIndexs.size();
		for(int i=0; i<length; i++)
		{
			layerIndex = lyIndexs.get(i);
			if(layerIndex.Name.equals(layerName))
			{//找到图层了
				// The entry is removed first so that addAll does not copy it a second time.
				lyIndexs.remove(i);
				lys = new ArrayList<LyIndex>();
				lys.add(layerIndex);
				lys.addAll(lyIndexs);
				lyIndexs = lys;
				ismodify = true;
				break;
			}
		}
	}

	/**
	 * 移动到底部
	 * @param layerName
	 */
	public void moveBottom(String layerName)
	{
		LyIndex layerIndex = null;

		int length = lyIndexs.size();
		for(int i=0; i<length; i++)
		{
			layerIndex = lyIndexs.get(i);
			if(layerIndex.Name.equals(layerName))
			{//找到图层了
				lyIndexs.remove(i);
				// After the remove, the entry goes to the end of the list, at index size-1.
				lyIndexs.add(layerIndex);
				ismodify = true;
				break;
			}
		}
	}

	public void add(IELayer layer)
	{
		LyIndex lyIndex = convert(layer);
		lyIndexs.add(lyIndex);
		ismodify = true;
	}

	public void add(IELayer layer, int index)//index参数是从高到低的顺序！！！！
	{
		LyIndex lyIndex = convert(layer);

		// index counts from the high end. With 3 entries, index 0 inserts at position 3 (the end)
		// and index 3 inserts at 0. Any index outside 0..size makes ArrayList throw
		// IndexOutOfBoundsException.
		int insertIndex = lyIndexs.size()-index;
		lyIndexs.add(insertIndex, lyIndex);
		ismodify = true;
	}

	public void addTop(IELayer layer)
	{
		LyIndex lyIndex = convert(layer);
		// The new entry takes position 0, and the other entries keep their order after it.
		List<LyIndex> ind = new ArrayList<LyIndex>();
		ind.add(lyIndex);
		ind.addAll(lyIndexs);
		lyIndexs = ind;
		if(layer.GetLayerType() == E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2)
		{
			List<LyIndex> inde = new ArrayList<LyIndex>();
			inde.add(lyIndex);
		}
		ismodify = true;
	}

	private LyIndex convert(IELayer layer)
	{
		LyIndex lyIndex = new LyIndex();

		lyIndex.Name = layer.GetLayerName();

		// Only ED2 vector layers report a geometry type. Every other layer type is recorded as
		// E_GEO_TYPE_TILE.
		if(layer.GetLayerType() == E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2)
		{
			IELayerVectorEd2 lyEd2 = layer.As(IELayerVectorEd2.class);
			lyIndex.type = lyEd2.GetLayerGeoType();
		}
		else
		{
			lyIndex.type = E_GEO_TYPE.E_GEO_TYPE_TILE;
		}

		return lyIndex;
	}

	/**
	 * 将内存中的lyIndexs数据写入到磁盘中
	 * @param path
	 * @param lyIndexs
	 */
	private void writeCahche(String path, List<LyIndex> lyIndexs)
	{
		int layerNum = lyIndexs.size();
		// With an empty list nothing is written, and any existing file is kept as it was.
		if(layerNum == 0)
			return;

		File file = new File(path);

		// The old file is deleted and the list is written out fresh.
		if(file.exists())
			file.delete();

		try
		{
			FileOutputStream fos = new FileOutputStream(file);
			OutputStreamWriter ow = new OutputStreamWriter(fos, "utf-8");
			BufferedWriter bw = new BufferedWriter(ow);

			for(int i=0; i<layerNum; i++)
			{
				LyIndex li = lyIndexs.get(i);
				// Each line has the form name,py,typeCode. A name that contains a comma would be
				// cut at the comma when readCache splits the line.
				bw.append(li.Name);
				bw.append(",");
				bw.append(li.py);
				bw.append(",");
				// The type is stored as its integer code and read back through E_GEO_TYPE.fromInt.
				bw.append(String.valueOf(li.type.toInt()));
				bw.append("\n");
			}

			bw.flush();
			bw.close();
			ow.close();
			fos.close();
		} 
		catch(IOException e)
		{
			// The error is only printed. saved() still clears the list afterwards.
			e.printStackTrace();
		}
	}

	/**
	 * 读取索引表文本文件
	 * @param path
	 * @param lyIndexs
	 */
	private void readCache(String path, List<LyIndex> lyIndexs)
	{
		File file = new File(path);
		if(file.exists())
		{
			try
			{
				FileInputStream ins = new FileInputStream(file);
				InputStreamReader isr = new InputStreamReader(ins ,"utf-8");
				BufferedReader br = new BufferedReader(isr);
				String line;

				while((line=br.readLine()) != null)
				{
					if(line != "")
					{
						String[] strs = line.split(",");
						// A line whose first field is empty is skipped entirely.
						if(strs.length >= 1 && strs[0] != null && strs[0].length() != 0)
						{
							LyIndex li = new LyIndex();
							li.Name = strs[0];
							// The second field (py) is not read back, so loaded entries keep py as
							// null.
							if(strs.length >= 2)
							{
							}

							if(strs.length >= 3)
							{
								// find() takes the first single digit in the third field: for "3"
								// that gives 3, and for "x2" it gives 2.
								Matcher m = SinglePattern().matcher(strs[2]);
								if(m.find())
									li.type = E_GEO_TYPE.fromInt(Integer.parseInt(m.group()));
								else
									needRepair = true;
							}
							else
								needRepair = true;

							// An entry with no usable type is still added, but the needRepair flag
							// makes mapMatcher rebuild the whole list.
							lyIndexs.add(li);
						}
					}
				}
				br.close();
				isr.close();
				ins.close();
			} 
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			} 
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将地图中的图层名称和索引表的内存数据进行比对
	 * @param map
	 * @param lyIndexs
	 */
	private void mapMatcher(IEMap map, List<LyIndex> lyIndexs)
	{
		// This branch also covers a file that exists but has no usable lines.
		if(lyIndexs.size() == 0)//索引表缓存不存在时，写入所有图层的缓存
		{
			needRepair = true;
			createCache(map, lyIndexs);
			return;
		}

		String topLayerName;
		String bottomLayerName;

		IELayer topLayer = map.GetFirstLayer();
		if(topLayer != null)
			topLayerName = topLayer.GetLayerName();
		else
			topLayerName = null;

		// These names are compared with the list ends: the map's first layer against the last
		// entry, and the layer numbered GetLayerNum()-1 against the first entry.
		IELayer bottomLayer = map.GetLayerByNo(map.GetLayerNum() - 1);
		if(bottomLayer != null)
			bottomLayerName = bottomLayer.GetLayerName();
		else
			bottomLayerName = null;

		// The null tests come before each equals call, so a missing layer forces a rebuild instead
		// of throwing. The size check earlier in this method keeps both get calls in range.
		if(needRepair ||//当缓存表中有无法识别的图层类型时，需要全部重写
				map.GetLayerNum() != lyIndexs.size() ||//两表的个数不同
				topLayerName == null ||
				!topLayerName.equals(lyIndexs.get(lyIndexs.size() - 1).Name) ||
				bottomLayerName == null ||
				!bottomLayerName.equals(lyIndexs.get(0).Name))//当片层与索引表内记录的排序不同时
		{
			needRepair = true;
			// The list is cleared so the rebuild does not append to the stale entries.
			lyIndexs.clear();
			createCache(map, lyIndexs);
		}
	}

	/**
	 * 按图层号从大到小的顺序生成索引表
	 * @param map
	 * @param lyIndexs
	 */
	private void createCache(IEMap map, List<LyIndex> lyIndexs)
	{
		int layerNum = map.GetLayerNum();
		// For example, 3 layers give the order [2, 1, 0], so layer number 0 ends up last in the
		// list.
		for(int i=layerNum-1; i>=0; i--)
		{
			IELayer layer = map.GetLayerByNo(i);
			lyIndexs.add(convert(layer));
		}
	}

	/*------------------------------------------常量定义---------------------------------------*/
	public static final int MODE_ALL = 1;
	/**
	 * The mode values are the ones getLyIndexByMode and getCount(int) switch on.
	 */
	public static final int MODE_ED2 = 0;
	public static final int MODE_POINT = 2;
	public static final int MODE_LINE = 3, MODE_REG = 4;

	private static Pattern pat_num = null;
	public static Pattern codePattern()
	{
		if(pat_num == null)
		{
			// The pattern matches a whole string of 1 to 6 digits: "123456" matches, "1234567" and
			// "12a" do not. It is compiled on the first call and then reused.
			pat_num = Pattern.compile("^\\d{1,6}$");
		}
		return pat_num;
	}

	private static Pattern pat_single_num = null;
	private static Pattern SinglePattern()
	{
		if(pat_single_num == null)
		{
			// The pattern matches one digit anywhere in a string. It is compiled on the first call
			// and then reused.
			pat_single_num = Pattern.compile("\\d");
		}
		return pat_single_num;
	}

	/*------------------------------------------静态类---------------------------------------*/
	public static class LyIndex
	{
		public static final String code_defualt = "####";

		/**
		 * Written out as the second field of each line.
		 */
		public String py;//拼音

		public String Name;//索引目录的图层名
		public E_GEO_TYPE type;//图层类型
	}
}
