package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

    public final class JsonConfigurer extends Lambda implements OneArgFunction {
        public static final JsonConfigurer INSTANCE = new JsonConfigurer();

        public JsonConfigurer() {
            super(1);
        }

        @Override
        public Object invoke(Object arg) {
            invoke((JsonBuilder) arg);
            return Unit.a;
        }

        public final void invoke(JsonBuilder $this$Json) {
            Intrinsics.e($this$Json, "");
            $this$Json.f(true);
            $this$Json.d(true);
            $this$Json.e(false);
            $this$Json.c(true);
        }
    }
