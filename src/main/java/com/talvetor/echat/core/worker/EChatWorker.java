/*
 * Runs one background thread that keeps an EChatChannel connected and logged in, then drains a
 * priority queue of jobs and sends each message request through the channel. Callers enqueue
 * through put, which stamps outgoing requests with ids from a shared counter. Failed reconnects
 * back off for a time that notifyWorker can cut short, and a login waits until setLogin signals
 * the static lock's condition. TimeOutWatcher waits on that same lock and condition, so one login
 * signal wakes both the worker and any pending resend check.
 */
package com.talvetor.echat.core.worker;

import android.util.SparseArray;

import com.talvetor.echat.base.MsgRequest;
import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.base.util.NetworkUtil;
import com.talvetor.echat.core.EChatHandler;
import com.talvetor.echat.core.channel.EChatChannel;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.user.UserFastLoginDO;
import com.talvetor.echat.ss.server.netty.PacketUtil;
import com.talvetor.echat.storage.StorageManager;

import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class EChatWorker extends Thread {

    private static final EchatLogger log = EchatLoggerFactory.getLogger(EChatWorker.class);

    // 一秒
    private static final int UINT = 1000;
    // 一分钟 即 6 * 10^4 毫秒
    private static final int ONE_MIN = 60 * UINT;
    // 初始化队列默认大小
    private static final int DEFAULT_INITIAL_CAPACITY = 30;

    /**
     * Static so that TimeOutWatcher can wait on the same condition; setLogin signals it for every
     * waiter in the process.
     */
    public static final ReentrantLock lock = new ReentrantLock();
	public static final Condition condition = lock.newCondition();
    
    /**
     * Starts between 10000 and 19999; because of incrementAndGet, the first id handed out is one
     * above that start. Login packets and outgoing requests share this counter.
     */
    private AtomicInteger messageId = new AtomicInteger(10000 + (int)(Math.random() * 10000));

    private StorageManager storage = StorageManager.getInstance();

    private EChatChannel mChannel;

    /**
     * Checked between jobs; destory also interrupts the thread, so a worker blocked in take() or a
     * wait sees it at once.
     */
    private volatile boolean stopped = false;

    /**
     * Failed reconnect rounds in a row, where each round is up to three connect attempts; it
     * drives waitTime and is reset to zero on success.
     */
    private volatile int mReconnectCount = 0;
    
    // 按Job.what排序：重连 < 登录 < 发送
    private PriorityBlockingQueue<Job> mWaitingQueue;

    /**
     * Set by notifyWorker; it decides whether waitTime uses the foreground or the background
     * table.
     */
    private volatile boolean isBackground = false;

    public EChatWorker(String name, EChatHandler handler){
        super(name);
        mWaitingQueue = new PriorityBlockingQueue<Job>(DEFAULT_INITIAL_CAPACITY);
        mChannel = new EChatChannel(this,handler);
    }

    @Override
    public void run(){

        while(!stopped) {
            try {
                Job job;
                // Connection and login are checked once per loop turn, before a job is taken, so
                // while take() blocks no reconnect is tried until another job arrives. When the
                // network is down this whole block is skipped and the next job is processed
                // anyway.
                if(NetworkUtil.isConnected()){
                    if(!checkConnect()){
                        if(canConnect()){
                            // On failure the loop skips the queue and goes back to the top after
                            // the backoff.
                            if(!reconnect()){
                                ++mReconnectCount;
                                // Returns after waitTime() or an earlier notifyWorker(). An
                                // InterruptedException lands in the catch below and the loop keeps
                                // running unless destory stopped it.
                                frozen();
                                continue;
                            } else{
                                mReconnectCount = 0;
                                // Queued reconnection jobs are dropped because the channel is now
                                // up.
                                clearReconnectionJob();
                            }
                        }
                    }
                    if (!checkLogin() && canLogin()) {
                    	// The lock is taken before the login packet goes out, so setLogin, which
                    	// needs the same lock to signal, cannot signal before this thread is
                    	// waiting; the wait is capped at 15 seconds either way.
                    	lock.lock();
                    	try {
                    	    log.i("login result--- running");
                    	    if (loginSync()) {
									condition.await(15L, TimeUnit.SECONDS);
                    	    }
                    	    log.i("login result--- " + checkLogin());
                    	} finally {
                    	    lock.unlock();
                    	}
                    	if (checkLogin()) {
							clearLoginJob();
                    	}
                    }
                }
                
                // Blocks until a job exists; the queue hands out the lowest what first, so
                // reconnection jobs come before login jobs and login jobs before sends.
                job = mWaitingQueue.take();
                if(job.what == Job.RECONNECTION){
                    log.i("take-connect--job");
                    prepareConnect(job);
                }else if(job.what == Job.LOGIN){
                    log.i("take-login--job");
                    prepareLogin(job);
                }else if(job.what == Job.SENDING){
                    log.i("take-sending--job");
                    sendRequest((MsgRequest)job.obj);
                }
                // The job goes back to the pool here, so nothing may keep a reference to it after
                // this point.
                job.recycle();
                
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    
    private void prepareConnect(Job job){
    	
    }
    
    /**
     * 检查是否已连接
     * 
     * @return
     */
    private boolean checkConnect() {
        return mChannel.isActive();
    }
    
    /**
     * 是否有连接资格
     * 
     * @return
     */
    private boolean canConnect() {
        return storage.getIp() != null && storage.getPort() != 0;
    }
    
    /*
     * 冻结链接
     */
    private void frozen() throws InterruptedException {
        // Waits on this object's monitor, which notifyWorker also notifies, so a return to the
        // foreground ends the backoff early.
        synchronized (this) {
            log.e("EChatWorker --> wait...");
            wait(waitTime());
            log.e("EChatWorker --> running...");
        }
    }

    /**
     * 重新尝试连接
     */
    private boolean reconnect(){
        boolean result = false;
        // Up to three immediate attempts with no delay between them; the result of the last
        // attempt is returned.
        for(int i=0;i<3;i++) {
            
            result = mChannel.connect();
            
            if(result == true){
                break;
            }
        }
        return result;
    }

    // 清除全部的连接请求
    private void clearReconnectionJob(){
        // Only the head of the queue is examined: since the queue orders by what, reconnection
        // jobs sit at the front, and the loop stops at the first job of another kind.
        while(true){
            Job job = mWaitingQueue.peek();
            if(job == null){
                break;
            }
            log.i("clearReconnectionJob");
            if(job.what == Job.RECONNECTION){
                mWaitingQueue.remove(job);
            }else{
                break;
            }
        }
    }

    /**
     * 主动断开
     */
    public void closeConnect(){
        mChannel.close();
    }
    
    private void prepareLogin(Job job){
    }
    
    private boolean canLogin() {
        return storage.getName() != null && storage.getToken() != null;
    }
    
    /**
     * 检测登录(如果已链接)
     * 
     * @return
     */
    private boolean checkLogin() {
        return mChannel.isLogin();
    }

    private boolean loginSync(){
        UserFastLoginDO ufldo = new UserFastLoginDO();
        // The jid is the stored name and resource id joined by a slash; each login packet takes a
        // fresh id from the shared counter.
        ufldo.setJid(storage.getName() + "/" + storage.getResourceID());
        ufldo.setToken(storage.getToken());
        ufldo.setDeviceId(storage.getDeviceID());
        ufldo.setAppVersion(storage.getAppVersion());
        
        final Packet packet = PacketUtil.createDefaultPacket(ufldo);
        packet.getHeader().setMessageId(messageId.incrementAndGet());
        packet.setStrData(ufldo.toJSONString());

        // Only a true result makes run wait for the login signal.
        return mChannel.login(packet);
    }
    
    /**
     * 清除login请求
     * 
     */
    private void clearLoginJob(){
        // Stops at the first job that is not a login job, so if a reconnection job is at the head,
        // no login job is removed.
        while(true){
            Job job = mWaitingQueue.peek();
            if(job == null){
                break;
            }
            log.i("clearLoginJob");
            if(job.what == Job.LOGIN){
                mWaitingQueue.remove(job);
            }else{
                break;
            }
        }
    }

    /**
     * 发送数据
     * 
     * @param request
     */
    private void sendRequest(MsgRequest request){
        mChannel.send(request);
    }

    // 连续重连失败次数
    public int getConnectCount(){
        return mReconnectCount;
    } 

    public void notifyWorker(boolean isBackground){
        log.d("app is background : " + isBackground);
        this.isBackground = isBackground;
        // Wakes the worker only when the app comes to the foreground after at least one failed
        // reconnect round; going to the background just changes the next wait length.
        if (!isBackground && getConnectCount() > 0){
            synchronized (this){
                notify();
                log.e("EChatWorker --> notify...");
            }
        }
    }

    /*
     * 等待时长配置,具体如下：
     *      前台运行，    500毫秒
     *      
     *      后台运行，    7次以内10秒, 8-13次1分钟, 14-20次5分钟, 之后10分钟
     */
    private long waitTime(){
        // Example: in the background with mReconnectCount 9, the first two checks fail and 9 > 7
        // picks ONE_MIN, 60000 ms; with 21 it is 600000 ms. In the foreground the count is
        // ignored.
        long waitTime = 0l;
        if (isAppBackground()){
            if (mReconnectCount > 20) {
                waitTime = 10 * ONE_MIN;
                 log.e("wait time: 10分钟");
             } else if (mReconnectCount > 13) {
                waitTime = 5 * ONE_MIN;
                 log.e("wait time: 5分钟");
             } else {
                waitTime = mReconnectCount > 7 ? ONE_MIN : 10 * UINT;
                 log.e("wait time: " + (mReconnectCount > 7 ? 60 : 10) + "秒");
             }
        } else{
            waitTime = 500;  // 0.5秒后再试
            log.e("wait time: 500毫秒");
        }
        return waitTime;
    }

    /*
     * APP是否在后台运行
     */
    private boolean isAppBackground(){
        return isBackground;
    }
    
    public void put(Job job){
        // Only sending jobs are touched, and their obj must be a MsgRequest; an id already set is
        // kept, and a zero id is replaced with the next counter value.
        if(job.what == Job.SENDING){
            MsgRequest request = (MsgRequest)job.obj;
            if (request.getMessageId() == 0) {
            	request.setMessageId(messageId.incrementAndGet());
            }
        }
        mWaitingQueue.put(job);
    }
    
    public void destory(){
    	stopped = true;
    	interrupt();
    }
    
    public void setLogin(boolean login) {
        // The channel flag is set before signalling, so a woken waiter that rechecks isLogin sees
        // the new value.
        mChannel.setLogin(login);
        lock.lock();
        try {
			condition.signalAll();
        } finally {
            lock.unlock();
        }
    }
    
    public SparseArray<MsgRequest> getSendingQueue() {
        return mChannel.getmSendingMap();
    }
    
    /**
     * 删除已发送队列对应的数据
     * 
     * @param msgId
     */
    public synchronized void remove(final int msgId) {
        // Synchronized on the worker together with removeQ; a null or empty map is left alone.
        final SparseArray<MsgRequest> sendings = getSendingQueue();
        if (sendings != null && sendings.size() > 0) {
            sendings.remove(msgId);
        }
    }
    
    /**
     * 待登录队列
     * 
     * @return
     */
    public Queue<Integer> getLoginQueue() {
        return mChannel.getLoginQueue();
    }
    
    /**
     * 删除待登录队列对应的数据
     * 
     * @param msgId
     */
    public synchronized void removeQ(final int msgId){
    	// Removes the value msgId, not a position; boxing makes remove(Object) the call chosen.
    	final Queue<Integer> loginQueue = getLoginQueue();
        if (loginQueue.contains(msgId)) {
            loginQueue.remove(Integer.valueOf(msgId));
        }
    }
}
