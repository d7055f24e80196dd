/*
 * Runs one payment for an order. onCreate asks the pay engine to create the order from ordertype
 * and param, and the resulting CreateOrder fills the balance, total and subject views. The buy
 * button picks a fee mode (1 uses the balance, 2 does not) and a channel, then fetchOrderPay
 * either reports the order already settled or hands off to Alipay through the handler or to
 * WeChat. Alipay success and a return from WeChat both lead to checkPay, which asks the server
 * whether the order is paid; on success the activity finishes with RESULT_OK carrying param.
 * createOrder stays null until the create call succeeds.
 */
package com.renmeren.kaoba.activities.bank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dto.play.CreateOrder;
import com.renmeren.kaoba.dto.play.OrderCheckPay;
import com.renmeren.kaoba.dto.play.OrderPay;
import com.renmeren.kaoba.dto.play.WeChat;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.utils.WeChatUtil;
import com.renmeren.play.PayHelper;
import com.renmeren.play.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.dratera.lib.async.Failure;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;

public class PayFrag extends FragBase {
    private TextView myFee;
    CheckBox useMyFee;
    CheckBox apay;
    CheckBox wechat;
    private TextView payContext;
    private TextView totalFee;
    private TextView lastFee;
    private TextView payFee;
    private Button sureBuy;
    String ordertype;
    String param;
    /**
     * Null until the create request in onCreate succeeds; updateFee and pay test for null, while
     * checkPayServer reads it unchecked because it is reached only after pay has gone through.
     */
    CreateOrder createOrder = null;
    /**
     * Set once a WeChat request is sent. The next onResume clears it and runs one server check.
     */
    private boolean isWeChatPay = false; 
    /**
     * Set only by the three-argument constructor and used for the waiting dialog.
     */
    PayActivity payActivity;

    /**
     * Leaves ordertype, param and payActivity null.
     */
    public PayFrag(){
        
    }
    
	@SuppressLint("ValidFragment")
	public PayFrag(PayActivity payActivity,String ordertype, String param) {
        this.ordertype = ordertype;
        this.param = param;
        this.payActivity = payActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View lay = inflater.inflate(R.layout.kb_bank_intro, container, false);
        initView(lay);
        return lay;
    }

    private void initView(View lay) {
        myFee = (TextView) lay.findViewById(R.id.pay_my_fee);
        useMyFee = (CheckBox) lay.findViewById(R.id.pay_checkbox);
        apay = (CheckBox) lay.findViewById(R.id.pay_alibaba);
        wechat  = (CheckBox) lay.findViewById(R.id.pay_wechat);
        payContext = (TextView) lay.findViewById(R.id.pay_guide_txt);
        totalFee = (TextView) lay.findViewById(R.id.pay_total_fee);
        lastFee = (TextView) lay.findViewById(R.id.pay_last_txt);
        payFee = (TextView) lay.findViewById(R.id.pay_total_rmb);
        sureBuy = (Button) lay.findViewById(R.id.sure_buy);
        
        // This listener and the next make the Alipay and WeChat boxes mutually exclusive, though
        // both may be left unchecked.
        apay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					wechat.setChecked(false);
				}
			}
		});
               
        wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					apay.setChecked(false);
				}
			}
		}); 
        
        // Toggling the balance box recomputes the split between balance and external payment.
        useMyFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                updateFee();
            }
        });

        sureBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // feeType is 1 when the balance is used and 2 otherwise; payType defaults to
                // alipay, so it is sent as alipay even when neither channel box is checked.
                int feeType = 0;
                String payType = "alipay";
                if (useMyFee.isChecked()) {
                    feeType = 1;
                } else {
                    feeType = 2;
                }
                if (apay.isChecked()) {
                    payType = "alipay";
                }
                
                if (wechat.isChecked()) {
                    payType = "wechat";
                }
                
                if(createOrder != null){
                	// Only a shortfall with no channel is refused, and the balance box is not
                	// consulted: balance 5 and fee 20 with no channel gives the toast, while
                	// balance 30 and fee 20 goes ahead with no channel even when the balance box
                	// is clear.
                	if((createOrder.balance < createOrder.order.fee) && !apay.isChecked() && !wechat.isChecked()){
                		Toast.makeText(getActivity(), getResources().getString(R.string.wechat_nfee), Toast.LENGTH_LONG).show();
                	} else {
                		aliPay(feeType , payType);
                	}
                } else {
                	// With no order yet, the call still goes through so pay can show its failure
                	// toast and hide the dialog.
                	aliPay(feeType , payType);
                }
                
               
            }
        });
        myFee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            }
        });
    }
    
    /**
     * The dialog shown here is hidden by whichever branch ends the flow: pay's failures,
     * weChatPay's unsupported cases, the Alipay handler, the server check or the already-paid
     * case.
     */
    final void aliPay(int feeType , String payType){
    	  payActivity.showWaitingDialog("请求支付中……");
          pay(feeType, payType);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// WeChat's result comes back as a return to this screen; the flag is cleared before
    	// checking so later resumes do not start another check.
    	if(isWeChatPay){
    		isWeChatPay = false;
    		checkPay();
    	}
    }

    
    
    /**
     * Copies the server's prepay fields into a PayReq unchanged, then checks WeChat support and
     * pay support in that order; only when both pass is the request sent.
     */
    final void weChatPay(WeChat wechat){
    	PayReq req = new PayReq();
        req.appId = wechat.appid;
        req.partnerId = wechat.partnerid;
        req.prepayId = wechat.prepayid;
        req.packageValue = wechat.packageName;
        req.nonceStr = wechat.noncestr;
        req.timeStamp = wechat.timestamp;
        req.sign = wechat.sign;
        if(!WeChatUtil.getInstance().isWeChatSupported()){
        	payActivity.hideWaitingDialog();
		     Toast.makeText(getActivity(), getResources().getString(R.string.wechat_nsup), Toast.LENGTH_LONG).show();
		} else if(!WeChatUtil.getInstance().isPaySupported()){
			payActivity.hideWaitingDialog();
			Toast.makeText(getActivity(), getResources().getString(R.string.wechat_npay), Toast.LENGTH_LONG).show();
		} else {
			 WeChatUtil.getInstance().getApi().sendReq(req);
			 // The dialog stays up while WeChat runs; checkPay on the next resume hides it.
			 isWeChatPay = true;
		}
		 
    }
    private void pay(final int feeType, final String payType) {
        if (createOrder == null) {
            payActivity.hideWaitingDialog();
            Toast.makeText(getActivity(), "请求支付数据失败", Toast.LENGTH_SHORT).show();
            return;
        }
        KBEngineFactory.getPayEngine().fetchOrderPay(getActivity(),
                createOrder.order.orderno, feeType,payType, new TaskCallback() {
				
                    @Override
                    public void onSuccess(Object result) {
                        OrderPay pay = (OrderPay) result;
                        handlePay(pay);
                    }

                    @Override
                    public void onFailure(Object result) {
                        Failure f = (Failure) result;
                        handleFailure(f);
                    }

                    public void handleFailure(Failure f) {
                        payActivity.hideWaitingDialog();
                        // Codes 6101, 6102 and 6103 show the server's own description in a dialog;
                        // every other failure gets a generic toast.
                        if(f.getCause() instanceof ZHException && (((ZHException)f.getCause()).status_code == 6101
                                || ((ZHException)f.getCause()).status_code == 6102
                                || ((ZHException)f.getCause()).status_code == 6103
                                )){
                            DialogUtil.showMessageDialog(getActivity(), ((ZHException)f.getCause()).desc);
                        } else {
                            Toast.makeText(getActivity(), "请求支付数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    public void handlePay(OrderPay pay) {
                        pay.toString();
                        // is_over == 1 settles the order without any external payment and ends
                        // with the same RESULT_OK result as a confirmed check.
                        if (pay.is_over == 1) {
                            payActivity.hideWaitingDialog();
                            Toast.makeText(getActivity(), "示例应用支付成功", Toast.LENGTH_SHORT)
                                    .show();
                            Intent i = new Intent();
                            i.putExtra(PayActivity.KEY_ACTIVITY_ID, param);
                            getActivity().setResult(Activity.RESULT_OK, i);
                            getActivity().finish();
                            return;
                        }

                        // The channel picked at click time decides the hand-off: Alipay gets
                        // pay.alipay and this fragment's handler to report back to, and WeChat
                        // gets pay.wechat.
                        if (payType.equalsIgnoreCase("alipay")) {
                            PayHelper.payOrderInfo(getActivity(), handler, pay.alipay);
                        }else if(payType.equalsIgnoreCase("wechat")){
                        	weChatPay(pay.wechat);
                        }
                    }
                });
    }

    // 调用支付宝支付
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * this fragment.
	 */
	Handler handler = new Handler() {
        @Override
		public void handleMessage(Message msg) {
            switch (msg.what) {
            case SDK_PAY_FLAG: {
                // msg.obj is expected to be the SDK's result string, which PayResult parses.
                PayResult payResult = new PayResult((String) msg.obj);

                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 向服务端确认该笔订单的支付结果
                    Toast.makeText(getActivity(), "支付宝支付成功", Toast.LENGTH_SHORT)
                            .show();
                    // Success keeps the dialog up because checkPay hides it once the server
                    // answers.
                    checkPay();
                } else {
                	// Any other status ends the flow here without asking the server.
                	payActivity.hideWaitingDialog();
                    // 8000 表示支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT)
                                .show();
                        
                    }
                }
                break;
            }
            case SDK_CHECK_FLAG: {
            	payActivity.hideWaitingDialog();
                Toast.makeText(getActivity(), "检查结果为：" + msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
            }
        };
    };

    /**
     * Time of the latest checkPay, read by the check failure handler to decide on a retry.
     */
    long start;

    private void checkPayServer() {
        KBEngineFactory.getPayEngine().fetchOrderCheckPay(getActivity().getBaseContext(), createOrder.order.orderno,
                new TaskCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        OrderCheckPay pay = (OrderCheckPay) result;
                        handleCheck(pay);
                    }

                    @Override
                    public void onFailure(Object result) {
                        Failure f = (Failure) result;
                        handleCheckFailure(f);
                    }

                    public void handleCheckFailure(Failure f) {
                        // A failure more than 30 s after start triggers checkPay again, which
                        // resets start; for example, a failure at 31 s retries, and a failure 5 s
                        // into that retry hides the dialog and shows the failure toast.
                        if ((System.currentTimeMillis() - start) > 30 * 1000) {
                            checkPay();
                        } else {
                        	payActivity.hideWaitingDialog();
                            Toast.makeText(getActivity(), "示例应用确认支付失败!!!", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }

                    public void handleCheck(OrderCheckPay pay) {
                    	// The dialog is hidden before either outcome is shown.
                    	payActivity.hideWaitingDialog();
                        if (pay.is_over == 1) {
                            Toast.makeText(getActivity(), "示例应用确认支付成功", Toast.LENGTH_SHORT)
                                    .show();
                            Intent i = new Intent();
                            i.putExtra(PayActivity.KEY_ACTIVITY_ID, param);
                            getActivity().setResult(Activity.RESULT_OK, i);
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), "示例应用确认支付失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    /**
     * Resets the clock before each request so the 30 s window in handleCheckFailure is measured
     * from this call.
     */
    final void checkPay() {
        start = System.currentTimeMillis();
        checkPayServer();
    }

    final void updateFee() {
        // 订单尚未加载时无费用可显示
        if (createOrder == null) {
            return;
        }
        // Example: balance 5 and fee 20 show 5 from the balance and 20 - 5 = 15 to pay; balance 30
        // shows 20 and 0; with the box clear it is 0 and 20.
        if (useMyFee.isChecked()) {
        	if( createOrder.balance >= createOrder.order.fee){
        		lastFee.setText(String.valueOf(createOrder.order.fee));
        		payFee.setText("0");
        	} else {
        		lastFee.setText(String.valueOf(createOrder.balance));
        		payFee.setText(String.valueOf(createOrder.order.fee - createOrder.balance));
        	}
            
        } else {
            lastFee.setText("0");
            payFee.setText(String.valueOf(createOrder.order.fee));
        }
    }

    /**
     * Called only from handleOrder, after createOrder is set; it writes to views from initView, so
     * onCreateView must have run by the time the order arrives.
     */
    final void updateInfo() {
        myFee.setText(String.valueOf(createOrder.balance));
        totalFee.setText(String.valueOf(createOrder.order.fee));
        payContext.setText(createOrder.order.subject);
        updateFee();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is requested in onCreate, before onCreateView builds the views that updateInfo
        // fills.
        KBEngineFactory.getPayEngine().createOrder(getActivity(), ordertype, param, new TaskCallback() {

            @Override
            public void onSuccess(Object result) {
                CreateOrder order = (CreateOrder) result;
                handleOrder(order);
            }

            @Override
            public void onFailure(Object result) {
                Failure f = (Failure) result;
                handleFailure(f);
            }

            public void handleFailure(Failure f) {
					// Only codes 6001 and 6002 show the server's description; other failures are
					// silent and leave createOrder null, so the buy button then gets pay's failure
					// toast.
					if(f != null){
						if (f.getCause() instanceof ZHException && (((ZHException) f.getCause()).status_code == 6001 || ((ZHException) f.getCause()).status_code == 6002)) {
							DialogUtil.showMessageDialog(getActivity(),((ZHException)f.getCause()).desc);
						}
					}
            }

            public void handleOrder(CreateOrder order) {
                // Storing the order first lets updateInfo and later buy clicks read it.
                createOrder = order;
                updateInfo();
            }
        });
    }

}
