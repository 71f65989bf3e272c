package com.meldara.utils.file;

/**
 * Package-private, so only classes in com.meldara.utils.file can refer to these directory kinds, such
 * as fixed, root or assets_zip.
 */
enum DirectoryType{
	/**
	 * 文件夹，指定线上线下的映射目录，文件夹或文件
	 */
	fixed,
	/**
	 * 文件夹，指定构造的工作空间的映射目录，文件夹或文件
	 */
	workSpase,
	/**
	 * 盘点文件夹
	 */
	inventory,
	/**
	 * 需要单独创建目录
	 */
	create,
	/**
	 * 子文件夹或文件，此类目录需要先后添加
	 */
	onlyFile,
	/**
	 * 工作空间下的固定目录，及包含文件夹或文件
	 */
	fixedInWorkSpace,	
	/**
	 * 工作空间下的无固定父类的独立目录，如果没有此目录，
	 * 需要手动创建文件夹
	 * 目录不能带<>
	 */
	createInWorkSpace,
	/**
	 * 从当前App的assets目录下拷贝单个文件
	 */
	assets_file,
	/**
	 * 在安装程序进入主页之前，拷贝单个文件挂载到sd卡上
	 */
	assets_file_immediately,
	
	/**
	 * 从当前App的assets目录下拷贝文件夹中的多个文件
	 */
	assets_directory,	
	/**
	 * 手动指定目录路径，就是字符串常量
	 */
	inner_fixed,
	/**
	 * 主目录
	 */
	root,
	/**
	 * 单个文件，从assets中的zip包中进行解压缩
	 */
	assets_zip
}
