package bros.common.core.random;

import bros.common.core.util.ValidateUtil;

import java.security.SecureRandom;

public class RandomGenerator
{

	/**
	 * *.getRandomAngle() 随机生成一个角度：
	 * 
	 * @return 弧度值
	 */
	public static double getRandomAngle()
	{

		// nextInt(18) yields 0..17, so random is 18..35 and the angle falls between PI/35 and
		// PI/18.
		int random = randomGenerator.nextInt(18) + 18;
		// 先取18到35之间的随机数，再以PI除之，得到PI/35到PI/18之间的弧度值
		double angle = Math.PI / random;
		return angle;
	}

	/**
	 * 将文本按验证码长度均分为若干段，在每段中随机取一个位置
	 * 
	 * @return Integer[] 验证码字符位置
	 */
	public static Integer[] getCodePositions(String text, int codeBeginPosition, int length)
	{
		int textLength = text.length();
		Integer[] result = new Integer[length];

		int startPos = 0;
		int[] areaPos = new int[length + 1];
		areaPos[length] = textLength - codeBeginPosition;
		for (int i = 0; i < length; i++)
		{
			areaPos[i] = startPos;
			// Region width is (textLength - codeBeginPosition) / length with integer division. For
			// example, text length 20, begin 2 and length 3 give a width of 6 and starts 0, 6, 12.
			// The last region ends at textLength - codeBeginPosition, so it also takes the remainder.
			startPos = ((textLength - codeBeginPosition) / length) * (i + 1);
		}

		for (int i = 0; i < length; i++)
		{
			// If any region has zero width, nextInt throws IllegalArgumentException. That happens
			// when the text after codeBeginPosition is shorter than length.
			result[i] = new Integer(codeBeginPosition + areaPos[i] + randomGenerator.nextInt(areaPos[i + 1] - areaPos[i]));
		}
		return result;
	}

	/**
	 * 随机生成字符串，字符串长度取决于size参数
	 * 
	 * @param size String
	 * @return String
	 */
	public static String generateString(int size)
	{
		// An empty generateChar makes the overload fall back to the built-in alphanumeric set.
		return generateString("", size);
	}

	public static String generateString(String generateChar, int size)
	{
		String chars =
			"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		if (!ValidateUtil.isEmpty(generateChar))
		{
			chars = generateChar;
		}
		StringBuffer sb = new StringBuffer();
		SecureRandom secRandom = new SecureRandom();
		for (int i = 0; i < size; i++)
		{
			// An empty character set passed in cannot reach this line, because the empty check
			// above replaces it with the default set.
			sb.append(chars.charAt(secRandom.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/**
	 * 获取随机数
	 * 
	 * @param begin
	 *            起始数据
	 * @param end
	 *            截止数据
	 * @param num
	 *            长度
	 * @return
	 */
	public static int[] getRandomNum(int begin, int end, int num)
	{
		// Returns null, not an empty array, when the range is empty or reversed.
		if (end <= begin)
		{
			return null;
		}
		int[] reval = new int[num];
		for (int i = 0; i < num; i++)
		{
			// Values are begin..end-1: for begin 5 and end 8 the results are 5, 6 or 7.
			int rand = new SecureRandom().nextInt(end - begin);
			reval[i] = begin + rand;
		}
		return reval;
	}

	/**
	 * 获取没有重复的随机数
	 * 
	 * @param num
	 * @return
	 */
	public static int[] getShowRandomNum(int num)
	{
		// Slots start at 0, so 0 counts as already taken and is never added. The loop fills slots
		// with distinct values from 1..num, which yields a permutation of 1..num. With num 0 the
		// loop still runs once and throws on the write.
		int[] reval = new int[num];
		boolean loopFlag = true;
		int count = 0;
		while (loopFlag)
		{
			int rand = new SecureRandom().nextInt(num + 1);
			boolean addFlag = true;
			for (int j = 0; j < reval.length; j++)
			{
				if (rand == reval[j])
				{
					addFlag = false;
					break;
				}
			}
			if (addFlag)
			{
				reval[count++] = rand;
			}
			if (count >= num)
			{
				loopFlag = false;
			}
		}
		return reval;
	}

	/**
	 * 获取安全加密随机数
	 * 
	 * @return 0到rendomNum-1之间的随机数
	 */
	public static int getSecureRendomNum(int rendomNum)
	{
		SecureRandom secRandom = new SecureRandom();
		return secRandom.nextInt(rendomNum);
	}

	/**
	 * 生成随机数
	 * @param len
	 * @param originalData
	 * @return
	 */
	public static String generateRandom(int len, String originalData)
	{
		try
		{
			SecureRandom random = new SecureRandom();
			int charLen = originalData.length();
			String Value = "";
			for (int i = 0; i < len; i++)
			{
				int iV = random.nextInt(charLen);
				Value += originalData.charAt(iV);
			}

			return Value;
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Shared by getRandomAngle and getCodePositions. Static fields initialise in textual order, so
	 * this one is assigned before any static method can run.
	 */
	private static SecureRandom randomGenerator = new SecureRandom();

}
