/*
 * Loads builder objects from XML resources with XStream and caches them by id. getBuilder checks
 * the cache first, and on a miss newBuilder reads xmlBase + id + ".xml" from the classpath,
 * deserializes it, links the builder back to this factory and calls init before it is cached.
 * Builder classes should be registered first so XStream processes their annotations.
 */
package dorvezo.pulsar.factory;

import android.util.Log;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * 基于XStream的建造者工厂实现
 * 
 * @ClassName: XMLFactory
 * 
 * 
 */
public class XMLFactory<T extends XMLBuilder<?>> implements IFactory<T> {
	private String xmlBase;

	/**
	 * DomDriver parses each document into a DOM before XStream maps it to objects.
	 */
	private XStream xstream = new XStream(new DomDriver());

	/**
	 * 缓存
	 */
	public Hashtable<String, T> buffer = new Hashtable<String, T>();

	public XMLFactory() {

	}

	public XMLFactory(String xmlBase) {
		this.setXmlBase(xmlBase);
	}

	public XMLFactory(String xmlBase, Class<?>[] classes) {
		this.setXmlBase(xmlBase);
		batchRegister(classes);
	}

	@Override
	public T getBuilder(String id) {
		// 先从缓存读取
		// Hashtable rejects null keys, so a null id throws here.
		T builder = buffer.get(id);
		// 缓存无
		if (builder == null) {
			// 实例化
			builder = newBuilder(id);
			// 加入缓存（Hashtable不接受null）
			if (builder != null) {
				// Only successful builds are cached, so an id that failed is looked up and read
				// again on every call.
				buffer.put(id, builder);
			}
		}
		if (builder == null) {
			Log.e("FACTORY", "Builder " + id + " Not Found");
		}

		return builder;
	}

	/**
	 * 读取XML，通过id在资源文件中找xml，并实例化一个对象
	 * 
	 * @param id
	 *            XML的id
	 * @return 如果没找到、读取出错或出现类型错误，返回null。 否则返回实例化后的对象
	 */
	@SuppressWarnings("unchecked")
	protected T newBuilder(String id) {
		InputStream is = null;
		T builder = null;
		// The resource path joins base, id and suffix, e.g. base "/res/xml/" with id "gun" gives
		// "/res/xml/gun.xml".
		try {
			is = XMLFactory.class.getResourceAsStream(xmlBase.concat(id)
					.concat(".xml"));
			// 如果文件为空，返回null
			if (is == null) {
				Log.w("FACTORY", id.concat(".xml not found"));
				return null;
			}

			// 获得建造者对象
			builder = (T) xstream.fromXML(is);
			// 注册工厂
			this.setBuilderFactory(builder);
			// 初始化建造者
			builder.init();
		} catch (Exception e) {
			// Any failure while parsing, casting or running init is logged and yields null, so
			// getBuilder caches nothing for this id.
			e.printStackTrace();
			Log.e("FACTORY", "Builder Type Error while building " + id + ".");
			return null;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return builder;
	}

	/**
	 * 清除缓存
	 */
	public void clearBuffer() {
		// The table is replaced rather than emptied, so code still holding the old public buffer
		// reference keeps the old entries.
		buffer = null;
		buffer = new Hashtable<String, T>();
	}

	/**
	 * 注册一个建造者类
	 * 
	 * @param clazz
	 *            建造者类型
	 */
	public void register(Class<? extends XMLBuilder<?>> clazz) {
		xstream.processAnnotations(clazz);
	}

	/**
	 * 批量注册建造者类
	 * 
	 * @param classes
	 */
	@SuppressWarnings("unchecked")
	public void batchRegister(Class<?>[] classes) {
		for (Class<?> clz : classes) {
			try {
				// Registration stops at the first failing class, and classes before it stay
				// registered.
				this.register((Class<XMLBuilder<?>>) clz);
			} catch (ClassCastException e) {
				e.printStackTrace();
				throw new FactoryException(
						"Error builder type while registering.");
			}
		}
	}

	/**
	 * 注册工厂
	 */
	protected void setBuilderFactory(XMLBuilder<?> builder) {
		// Set before init, so a builder can already reach the factory that built it while
		// initializing.
		builder.factory = this;
	}

	public String getXmlBase() {
		return xmlBase;
	}

	/**
	 * 设置查询XML的路径，例如“/res/xml/”，以斜杠结束。
	 * 
	 * @param xmlBase
	 */
	public void setXmlBase(String xmlBase) {
		this.xmlBase = xmlBase;
		// A missing slash is added, e.g. "/res/xml" becomes "/res/xml/"; a null base throws here.
		if (!this.xmlBase.endsWith("/")) {
			this.xmlBase = this.xmlBase + "/";
		}
	}
}
