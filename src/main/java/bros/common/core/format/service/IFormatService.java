package bros.common.core.format.service;

import bros.common.core.exception.FormatException;
import bros.common.core.exception.ServiceException;

import java.util.Map;

/**
 * 报文格式模板处理接口<br/>
 * 根据配置的报文模板组装和解析报文<br/>
 */
public interface IFormatService {

    /**
     * 根据报文模板名称组装报文
     *
     * @param classList
     *        待组装的数据
     * @param formatName
     *        对应的报文模板名称
     * @return 组装后的报文
     * @throws FormatException
     *         报文模板缺失
     * @throws ServiceException
     *         数据组装失败
     */
    public String format(Map<String, Object> classList,
            String formatName) throws FormatException, ServiceException;

    /**
     * 根据报文模板名称解析回执报文
     *
     * @param dataMap
     *        解析结果存放
     * @param formatName
     *        对应的报文模板名称
     * @param message
     *        待解析的报文
     * @throws FormatException
     *         报文模板缺失
     * @throws ServiceException
     *         数据解析失败
     */
    public void unformat(Map<String, Object> dataMap,
            String formatName, String message) throws FormatException,
            ServiceException;
}
