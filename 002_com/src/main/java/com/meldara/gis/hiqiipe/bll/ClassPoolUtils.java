/*
 * Builds, at run time, a class that carries a modified copy of one annotation from an existing
 * class, using Javassist. setPool makes a class with the source class's name in the default
 * ClassPool, copies the chosen annotation through createJavassistAnnotation with one member value
 * replaced, attaches it as runtime-visible, and defines the result in a fresh EntityClassLoader.
 * Because that loader is new on each call, the generated class does not clash with the already
 * loaded class of the same name.
 */
package com.meldara.gis.hiqiipe.bll;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.ClassFile;
import javassist.bytecode.ConstPool;
import javassist.bytecode.annotation.Annotation;
import javassist.bytecode.annotation.ArrayMemberValue;
import javassist.bytecode.annotation.BooleanMemberValue;
import javassist.bytecode.annotation.IntegerMemberValue;
import javassist.bytecode.annotation.MemberValue;
import javassist.bytecode.annotation.StringMemberValue;

//Class: ClassPoolUtils

public class ClassPoolUtils {
    //region setPool
    @SuppressWarnings("unchecked")
    public static Class<?> setPool(Class<?> clazz, Class annotationClass, String nameValue, Object objValue) {
        // Stays null if any step throws, so callers get null rather than an exception.
        Class<?> newClass = null;
        try {
            ClassPool pool = ClassPool.getDefault();
            // makeClass starts an empty class of that name, so only the annotation is carried
            // over; fields and methods of clazz are not copied.
            CtClass cc = pool.makeClass(clazz.getName());
            ClassFile cFile = cc.getClassFile();
            ConstPool constPool = cFile.getConstPool();

            //annotation information
            Annotation annotation = createJavassistAnnotation(constPool,
                    clazz.getAnnotation(annotationClass), nameValue, objValue);
            // The "RuntimeVisibleAnnotations" attribute makes the annotation readable through
            // reflection on the loaded class.
            AnnotationsAttribute attribute = new AnnotationsAttribute(constPool, "RuntimeVisibleAnnotations");
            attribute.addAnnotation(annotation);
            cFile.addAttribute(attribute);

            //convert CtClass to Class
            ClassLoader loader = clazz.getClassLoader();
            // The new loader delegates to clazz's own loader, so types the generated class refers
            // to resolve as they do for the original.
            newClass = cc.toClass(new EntityClassLoader(loader), null);
            // detach drops the CtClass from the pool, so a later call can make a class of the same
            // name again.
            cc.detach();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return newClass;
    }

    /**
     * Parent-first loader: a class already loaded here wins, then the parent's, then the system
     * loader's; a name none of them knows raises ClassNotFoundException.
     */
    public static class EntityClassLoader extends ClassLoader {
        // parent class loader
        private ClassLoader parent;

        public EntityClassLoader(ClassLoader parent) {
            this.parent = parent;
        }

        @Override
        public Class<?> loadClass(String name) throws ClassNotFoundException {

            return loadClass(name, false);
        }

        @Override
        protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            Class<?> clazz = findLoadedClass(name);
            if (clazz == null && parent != null) {
                try {
                    clazz = parent.loadClass(name);
                } catch (ClassNotFoundException e) {
                    // fall back to the system loader below
                }
            }
            if (clazz == null) {
                clazz = findSystemClass(name);
            }
            if (clazz == null) {
                throw new ClassNotFoundException();
            }
            // resolve the class
            if (clazz != null && resolve) resolveClass(clazz);
            return clazz;
        }
    }

    //endregion

    //region create javassist's annotation
    public static Annotation createJavassistAnnotation(
            ConstPool cp, java.lang.annotation.Annotation sourceAnno, String nameValue, Object objValue)
            throws IllegalAccessException, InvocationTargetException {
        // Rebuilds every declared member of the source annotation in the given constant pool; a
        // null sourceAnno, as when clazz lacks the annotation, throws NullPointerException, which
        // setPool turns into a null result.
        Annotation annotation = new Annotation(sourceAnno.annotationType().getName(), cp);
        for (Method m : sourceAnno.annotationType().getDeclaredMethods()) {
            // get value
            Object defaultValue = m.invoke(sourceAnno);
            MemberValue mvalue;
            String type = m.getReturnType().getSimpleName();
            String name = m.getName();

            // Only the member named nameValue gets objValue, which must match that member's type:
            // nameValue "name" with objValue "T1" on a String member yields a StringMemberValue
            // "T1", while a String given for an int member throws ClassCastException. A null
            // nameValue throws NullPointerException.
            if (nameValue.equals(name)) {
                defaultValue = objValue;
            }

            //create memberValue
            if (type.equals("int")) {
                mvalue = new IntegerMemberValue(cp, (int) defaultValue);
            } else if (type.equals("String[]")) {
                String[] value = (String[]) defaultValue;
                StringMemberValue[] members = new StringMemberValue[value.length];
                for (int i = 0; i < value.length; i++) {
                    members[i] = new StringMemberValue(value[i], cp);
                }
                ArrayMemberValue arrayMemberValue = new ArrayMemberValue(cp);
                arrayMemberValue.setValue(members);
                mvalue = arrayMemberValue;
            } else if (type.equals("boolean")) {
                mvalue = new BooleanMemberValue((boolean) defaultValue, cp);
            } else {
                // Any other return type, such as long, an enum or a class, is stored as its
                // toString text, so only int, String[], boolean and String members keep their
                // exact type.
                mvalue = new StringMemberValue(defaultValue.toString(), cp);
            }
            //set memberValue to Annotation
            annotation.addMemberValue(m.getName(), mvalue);
        }
        return annotation;
    }
    //endregion
}
