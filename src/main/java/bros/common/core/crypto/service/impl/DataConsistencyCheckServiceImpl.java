/*
 * Checks whether two strings, or two collections, hold the same data by computing an HMAC-SHA512
 * of each with one key and comparing the two digests. Each call gets a key from
 * MACCoder.initHmacSHA512Key and uses it for both of its inputs. Any exception in a call is logged
 * and rethrown as ServiceException CCOE0022.
 */
package bros.common.core.crypto.service.impl;

import bros.common.core.crypto.MACCoder;
import bros.common.core.crypto.service.IDataConsistencyCheckService;
import bros.common.core.exception.ServiceException;
import bros.common.core.util.BaseUtil;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
* @ClassName: DataConsistencyCheckServiceImpl
* @Description: 数据校验一致性实现类
*
 */
public class DataConsistencyCheckServiceImpl implements IDataConsistencyCheckService {
	
	private static final Logger logger = LoggerFactory.getLogger(DataConsistencyCheckServiceImpl.class);

	@Override
	public boolean compareTo(String originalData1, String originalData2) throws ServiceException {
		try {
			// Both inputs share this one key, so equal bytes give equal digests. A null string
			// throws on getBytes and surfaces as the ServiceException below.
			byte[] key = MACCoder.initHmacSHA512Key();
			byte[] data1 = MACCoder.encodeHmacSHA512(originalData1.getBytes(), key);
			byte[] data2 = MACCoder.encodeHmacSHA512(originalData2.getBytes(), key);
			// Arrays.equals is true only when both digests have the same length and every byte
			// matches. A mismatch returns false rather than throwing.
			return Arrays.equals(data1, data2);
		} catch (Exception e) {
			logger.error("Exception from compareTo method.", e);
			// CCOE0022 reports any failure while computing, not a mismatch, even though its
			// message reads as one.
			throw new ServiceException("CCOE0022",
					"数据不一致", e);
		}
	}

	@Override
	public boolean compareTo(Collection<?> originalData1, Collection<?> originalData2) throws ServiceException {
		try {
			byte[] key = MACCoder.initHmacSHA512Key();
			// Collections become bytes through BaseUtil.CollectionToByte, so two collections count
			// as equal exactly when that conversion yields equal bytes.
			byte[] data1 = MACCoder.encodeHmacSHA512(BaseUtil.CollectionToByte(originalData1), key);
			byte[] data2 = MACCoder.encodeHmacSHA512(BaseUtil.CollectionToByte(originalData2), key);
			return Arrays.equals(data1, data2);
		} catch (Exception e) {
			logger.error("Exception from compareTo method.", e);
			throw new ServiceException("CCOE0022",
					"数据不一致", e);
		}
	}
	
}
