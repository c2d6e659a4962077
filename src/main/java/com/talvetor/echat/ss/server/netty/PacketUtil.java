/*
 * Converts between Netty byte buffers and Packet objects for a length-prefixed protocol with a
 * fixed 15-byte header: 4-byte total length, 2-byte header length, 2-byte protocol version, 2-byte
 * message type, 4-byte message id and one flag byte packing QoS, action and encryption type. parse
 * reads the header through decodeHeader and then the body, returning null while the body is
 * incomplete so a caller can retry with more bytes. encode and wirtePacket build the body first,
 * set the header's total length from it, and then write header and body. The create* factories
 * build packets with protocol version 1 and no encryption, copying the request's message id for
 * acks and answers.
 */
package com.talvetor.echat.ss.server.netty;

import com.talvetor.echat.base.Header;
import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.base.util.EChatStrUtil;
import com.talvetor.echat.ss.common.exception.PacketHandlerException;
import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.biz.IBizDO;
import com.talvetor.echat.ss.common.protocol.constant.Action;
import com.talvetor.echat.ss.common.protocol.constant.EncryptType;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.ss.common.protocol.constant.QosLevel;
import com.talvetor.echat.ss.common.util.AesUtil;
import com.talvetor.echat.ss.common.util.CodeUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import lombok.SneakyThrows;

import org.json.JSONException;

public class PacketUtil {

	private static final EchatLogger log = EchatLoggerFactory.getLogger(PacketUtil.class);
	
	
	/**
	 * 解析netty数据包
	 * 
	 * @param buf
	 * @return
	 */
	public static Packet<IBizDO> parse(ByteBuf buf) {

		ByteBuf buffer = buf;
		// Marking here lets the header bytes be unread again if the body turns out to be
		// incomplete.
		buffer.markReaderIndex();
		Header header = PacketUtil.decodeHeader(buffer);

		// packet body length
		int packetbodyLength =  header.getTotalLength() - header.getHeaderLegth();
		// 已经读到此, 如果报文长度的空间不够, 则重置
		if (buffer.readableBytes() < packetbodyLength ) {			
			// Rewinding to the mark puts the header back, so the next call sees the whole frame
			// from its start.
			buffer.resetReaderIndex();
			return null;
		} else {
			Packet<IBizDO> packet = new Packet<IBizDO>();
				
			// 如果packet没有body
			if (packetbodyLength == 0) 
			{
				packet.setHeader(header);
				buffer.release();
			} 
			else 
			{	
				// 如果有body,则读出body,并做相应处理
				byte[] body = new byte[packetbodyLength];
				buffer.readBytes(body, 0, body.length);
				// The body becomes text with the platform default charset, matching getBytes() in
				// wirtePacket; the header length counts bytes, not characters.
				String bodyString = new String(body);

				if (header.getEncryptType().equals(EncryptType.AES.getVal())) 
				{
					bodyString = AesUtil.decrypt(bodyString, "abcdefghabcdefgh");
				}
				
				// Only the raw text is kept and data stays null, so turning it into a business
				// object is left to later handling.
				packet.setStrData( bodyString);
				packet.setData(null);
				packet.setHeader(header);
				buffer.release();
			}
			return packet;
		}
	}
	
	public static ByteBuf encode(Packet<? extends IBizDO> msg) throws PacketHandlerException {
		
		// An unpooled heap buffer grows as wirtePacket appends header and body.
		ByteBuf buf = Unpooled.buffer();
		wirtePacket(msg, buf);
		return buf;
	}

	/**
	 * 写入数据包，如果有业务DO对象，则组装成message并写入
	 * 
	 * 先组装body，然后根据body内容修正totalLen
	 * 最后才写入header和body
	 * @param msg 要写入的包
	 * @param buf 最终写入的bytebuf
	 * @throws PacketHandlerException
	 */
	public static void wirtePacket(final Packet<? extends IBizDO> msg, ByteBuf buf) throws PacketHandlerException {

		// 检查消息类型
		if (!checkMessageType(msg)) {
			// checkMessageType fails only when data is non-null, so getData() here has an object
			// to log; the failure surfaces as an unchecked RuntimeException rather than the
			// declared PacketHandlerException.
			try {
				log.e("创建消息出错,消息类型不符合规范,packet:" + msg.getData().toJSON().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			throw new RuntimeException("创建消息出错,消息类型不符合规范...");
		}

		byte[] body;
		// A packet with neither object nor text data gets an empty body, giving a total length of
		// 15.
		if (msg.getData() == null && msg.getStrData() == null){
			body = new byte[0];
		}else { // 有实体Body时,则进行Body转换
			// Order of choice: encrypted text for AES, else the business object's JSON when the
			// text is empty, else the text as is; only the text is encrypted, so an AES packet
			// relies on strData.
			if(msg.getHeader().getEncryptType().equals(EncryptType.AES.getVal()))
			{
				body = AesUtil.encrypt(msg.getStrData()).getBytes();
			}else if(EChatStrUtil.isEmpty(msg.getStrData()))
			{
				// The cast requires the data object to extend AbstractBizDO for its toJSONString.
				body = ((AbstractBizDO)msg.getData()).toJSONString().getBytes();
			}else 
			{
				body = msg.getStrData().getBytes();
			}

		}
		int totalLength = body.length;
		
		// 修改头部的总长度
		Header head = msg.getHeader();
		// 15 is the header size writeHeader produces (4+2+2+2+4+1); a 20-byte body gives a total
		// length of 35.
		head.setTotalLength(totalLength + 15);
		
		// 写入header
		writeHeader(head, buf);
		// 写入Body
		buf.writeBytes(body);
	}
	
	/**
	 * Writes the header in the same order decodeHeader reads it, checking each required field; the
	 * header length is written as the constant 15, not taken from the header. Fields written
	 * before a failing check are already in buf when the exception is thrown.
	 */
	private static ByteBuf writeHeader(Header msg, ByteBuf buf) throws PacketHandlerException{
		
		if (msg.getTotalLength() == null) {
			log.e("totalLength不可为空,packet:" + msg.toString());
			throw new PacketHandlerException("totalLength不可为空:::");
		}else {
			buf.writeInt(msg.getTotalLength()); // 4
		}
		
		if (msg != null) {
			buf.writeShort(15); //2
		}
		
		if (msg.getProtocolVersion() == null) {
			throw new PacketHandlerException("ProtocolVersion不可为空:::");
		} else {
			buf.writeShort(msg.getProtocolVersion()); // 2
		}
		if (msg.getMessageType() == null) {
			log.e("MessageType不可为空,packet:" + msg.toString());
			throw new PacketHandlerException("MessageType不可为空:::");
		} else {
			buf.writeShort(msg.getMessageType()); // 2
		}
		if (msg.getMessageId() == null) {
			log.e("MessageId不可为空,packet:" + msg.toString());
			throw new PacketHandlerException("MessageId不可为空:::");
		} else {
			buf.writeInt(msg.getMessageId()); // 4
		}
		
		if (msg.getEncryptType() == null) {
			log.e("EncryptType不可为空,packet:" + msg.toString());
			throw new PacketHandlerException("EncryptType不可为空:::");
		}
		if (msg.getQosLevel() == null) {
			log.e("QosLevel不可为空,packet:" + msg.toString());
			throw new PacketHandlerException("QosLevel不可为空::");
		}
		if (msg.getActionType() == null) {
			throw new PacketHandlerException("actionType不可为空::");
		}

		// AA00 0000 意义， qos 0 1 actiontype 0Q/1A encrype 0/1
		// 000 0000
		// 00:01:10:11:00  
		buf.writeByte(makeQosActionEncr(msg.getQosLevel(), msg.getActionType(), msg
				.getEncryptType()));// 1


		
		return buf;
	}
	
	/**
	 * 将netty数据包解码成Header
	 * 
	 * @param buf
	 * @return
	 */
	@SneakyThrows
	public static Header decodeHeader(ByteBuf buf) {

		Header header = new Header();
		try {
			// Reads exactly 15 bytes; any read or check failure, including too few readable bytes,
			// is wrapped in a PacketHandlerException, which @SneakyThrows lets escape undeclared.
			header.setTotalLength(buf.readInt());

			// 读Head下来
			header.setHeaderLegth(buf.readShort());
			// Rejecting a total smaller than the header keeps parse from computing a negative body
			// length.
			if (header.getTotalLength() < header.getHeaderLegth()) {
				throw new PacketHandlerException("totalLength小于headerLength:::" + header.getTotalLength());
			}
			header.setProtocolVersion(buf.readShort());
			header.setMessageType(buf.readShort());
			header.setMessageId(buf.readInt());

			// The last header byte carries the QoS, action and encryption bits.
			return getQosActionEncr(header, buf.readByte());

		} catch (Exception e) {
			e.printStackTrace();
			String err = String.format("header解码异常:::%s", e.getMessage());
            throw new PacketHandlerException(err);
		} 
	}
	
	// createACKPacket
	@SuppressWarnings("unchecked")
	public static Packet<?> createACKPacket(Packet<?> orginPacket) {
		if (orginPacket == null) {
			throw new IllegalArgumentException("orginPacket is null");
		} else {
			if (orginPacket.getHeader() == null || orginPacket.getHeader().getMessageId() == null) {
				throw new IllegalArgumentException("orginPacket message id is null");
			}
		}
		// No body and no ack requested; only the copied message id ties this ack to the packet it
		// confirms.
		Packet<?> message = PacketUtil.createPacket(MsgType.ACK, EncryptType.NO,
				(short) 1, QosLevel.NO_ACK, Action.Q, null);
		message.getHeader().setMessageId(orginPacket.getHeader().getMessageId());
		return message;
	}
	
	/**
	 * 创建新的数据包。没有指定MsgId，需要主动指定
	 * 
	 * @param message_type
	 * @param encryptType
	 * @param protocolVersion
	 * @param qosLevel
	 * @param action
	 * @param body
	 *            Packet 的 body 必须要实现 IBizDO 的接口
	 * @return
	 */
	private static <T extends IBizDO> Packet<T> createPacket(MsgType message_type,
			EncryptType encryptType, short protocolVersion, QosLevel qosLevel, Action action,
			T body) {
		
		
		// A body object must report the same message type it is sent under; a null body skips the
		// check.
		if (body != null && !checkMessageType(message_type, body)) {
			throw new RuntimeException("创建消息出错,消息类型和biz的不符合.");
		}

		Header header = new Header();
		header.setEncryptType(encryptType.getVal());
		header.setMessageType(message_type.getVal());
		header.setProtocolVersion(protocolVersion);
		header.setQosLevel(qosLevel.getVal());
		header.setActionType(action.getVal());
		Packet<T> packet = new Packet<T>();
		packet.setHeader(header);
		packet.setData(body);		
		
		return packet;
	}
	
	/**
	 * The text overload narrows a raw int type to short and checks it against no business object.
	 */
	private static <T extends IBizDO> Packet<T> createPacket(int message_type,
			EncryptType encryptType, short protocolVersion, QosLevel qosLevel, Action action,
			String body) {
		Header header = new Header();
		header.setEncryptType(encryptType.getVal());
		header.setMessageType((short)message_type);
		header.setProtocolVersion(protocolVersion);
		header.setQosLevel(qosLevel.getVal());
		header.setActionType(action.getVal());
		Packet<T> packet = new Packet<T>();
		packet.setHeader(header);
		packet.setStrData(body);
		return packet;
	}
	
	/**
	 * 创建不需要回执的数据包。QoS默认为0
	 * 
	 * @param body
	 * @return
	 */
	public static <T extends IBizDO> Packet<T> createDefaultPacket(T body) {
		if (body == null) {
			throw new IllegalArgumentException("bizdo can't be null.");
		}
		// The message type comes from the business object itself, so the check in createPacket
		// passes.
		return createPacket(body.supportMsgType(), EncryptType.NO,
				(short) 1, QosLevel.NO_ACK, Action.Q, body);
	}
	
	/**
	 * 创建需要回执的数据包。QoS默认为1
	 * 
	 * @param body
	 * @return
	 */
	public static <T extends IBizDO> Packet<T> createDefaultPacketNeedACK(T body) {
		if (body == null) {
			throw new IllegalArgumentException("bizdo can't be null.");
		}
		return createPacket(body.supportMsgType(), EncryptType.NO,
				(short) 1, QosLevel.ONCE_SECCUSS, Action.Q, body);
	}
	
	public static <T extends IBizDO> Packet<T> createDefaultPacket(int messageType, String body) {
		return createPacket(messageType, EncryptType.NO,
				(short) 1, QosLevel.NO_ACK, Action.Q, body);
	}
	
	public static <T extends IBizDO> Packet<T> createDefaultPacketNeedAck(int messageType, String body) {
		return createPacket(messageType, EncryptType.NO,
				(short) 1, QosLevel.ONCE_SECCUSS, Action.Q, body);
	}
	
	/**
	 * Leaves the message id unset, so a caller must set it before encoding, since writeHeader
	 * rejects a null id.
	 */
	public static <T extends IBizDO> Packet<T> createAckResponseACK()
	{
		Header header = new Header();
		header.setEncryptType(EncryptType.NO.getVal());
		header.setMessageType(MsgType.ACK.getVal());
		header.setProtocolVersion((short) 1);
		header.setQosLevel(QosLevel.NO_ACK.getVal());
		header.setActionType(Action.Q.getVal());
		Packet<T> packet = new Packet<T>();
		packet.setHeader(header);
		return packet;
	}
	
	/**
	 * 创建不需要回执的回复消息 QoS默认为0
	 * 
	 * @param body
	 * @return
	 */
	public static <T extends IBizDO> Packet<T> createDefaultPacketA(Packet<?> request, T body) {
		return createAnswerPacket(request, body, false);
	}
	
	/**
	 * 创建需要回执的回复消息 QoS默认为1
	 * 
	 * @param body
	 * @return
	 */
	public static <T extends IBizDO> Packet<T> createAnswerPackNeedAck(Packet<?> request, T body) {
		return createAnswerPacket(request, body, true);
	}
	
	/**
	 * 创建回复消息
	 * 
	 * @param body
	 * @return
	 */
	public static <T extends IBizDO> Packet<T> createAnswerPacket(Packet<?> request, 
			T body, boolean needAck) {
		if (body == null) {
			throw new IllegalArgumentException("bizdo can't be null.");
		}
		Packet<T> answerPacket = null;
		answerPacket = createPacket(body.supportMsgType(), EncryptType.NO, (short) 1, 
				needAck ? QosLevel.ONCE_SECCUSS : QosLevel.NO_ACK, Action.A, body);
		// Reusing the request's message id lets the requester pair the answer with its request;
		// request and its header must be non-null here.
		answerPacket.getHeader().setMessageId(request.getHeader().getMessageId());
		return answerPacket;
	}
	

	// 1. message消息需要符合规范
	// 2.1 body不等于null， BodyDO不等于null
	// 2.2 bizDO.supportMsgType == MsgType
	@SuppressWarnings("unchecked")
	private static <T extends IBizDO> boolean checkMessageType(Message<T> message) {
		// Packets carrying only text data, or nothing, pass, since only a business object declares
		// a message type.
		if (message.getData() != null) {
			return checkMessageType(MsgType.valueof(message.getHeader().getMessageType()), message.getData());
		}
		return true;
	}
	
	/**
	 * bizDO.supportMsgType == MsgType
	 * 
	 * @param type
	 * @param body
	 * @return
	 */
	private static <T extends IBizDO> boolean checkMessageType(MsgType type, T body) {
		return type == body.supportMsgType();
	}

	/* 0xxA yyzz
	 * code  Qos  Action  encryptType
	 *
	 * @param qosLevel
	 *            qosLevel 2bit
	 * @param actionType
	 *            actionType 1bit
	 * @param encryptType
	 *            encryptType 4bit
	 * @return
	 */
	private static byte makeQosActionEncr(byte qosLevel, byte actionType,
			byte encryptType) {

		// Bit layout: QoS in bits 7-6, action in bit 5, encryption in bits 4-1, bit 0 left zero;
		// each input is masked first so an out-of-range value cannot spill into a neighbouring
		// field. Example: encryption 1 becomes 0x02.
		byte qos_action_encr = 0x00;

		qosLevel = (byte) (qosLevel & 0x03);
		qosLevel = (byte) (qosLevel << 6);

		actionType = (byte) (actionType & 0x01);
		actionType = (byte) (actionType << 5);

		encryptType = (byte) (encryptType & 0x0F);
		encryptType = (byte) (encryptType << 1);

		qos_action_encr = (byte) (qos_action_encr | qosLevel | actionType | encryptType);

		return qos_action_encr;
	}

	private static Header getQosActionEncr(Header header, byte qos_action_encr) {

		// The byte is signed, so right shifts sign-extend and the masks drop the extra bits.
		// Example: 0x80 (-128) shifted right 6 gives -2, and -2 & 0x03 is 2, the QoS that was
		// written.
		byte qosLevel = (byte) ((qos_action_encr >> 6) & 0x03);
		byte actionType = (byte) ((qos_action_encr >> 5) & 0x01);
		byte encryptType = (byte) ((qos_action_encr >> 1) & 0x0F);

		header.setQosLevel(qosLevel);
		header.setActionType(actionType);
		header.setEncryptType(encryptType);

		return header;
	}
	
	public static byte[] read(ByteBuf buffer) {
		byte[] dst;
		dst = new byte[buffer.readableBytes()];
		// Copies readableBytes bytes starting at absolute index 0, without moving the reader
		// index.
		buffer.getBytes(0, dst);
		return dst;
	}

	public static String  toHexString(ByteBuf buffer) {
		
		
		ByteBuf bufferReadOnly;
		byte[] dst;
		String hexStr;
		try {
			// The slice shares memory with buffer and starts at its reader index, so the bytes are
			// copied without being consumed.
			bufferReadOnly = buffer.slice(buffer.readerIndex(), buffer.readableBytes());
			dst = new byte[buffer.readableBytes()];
			bufferReadOnly.getBytes(0, dst);
			hexStr = CodeUtil.byte2HexString(dst);
			
			return hexStr;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure yields null instead of an exception, so PrintHexString then prints
			// "null".
			return null;
		}
	}
	
	public static void PrintHexString(ByteBuf body) {
		System.out.println(toHexString(body));		
	}
	
}
